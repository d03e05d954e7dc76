package com.solraria.kaas.core.repository.entity;

/**
 * The kind of device a virtual key is shared with, one for each device type.
 */
public enum ModuleType {
    MOUSE,
    RABBIT,
    REMOTE_CLOUD_KEY,
    REMOTE_CLOUD_KEY_GEN_TWO
}
