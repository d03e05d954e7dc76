package com.solraria.kaas.library.external;

/**
 * One entry of a {@link SynthesisResponse}.
 */
public class SynthesisObject {
}
