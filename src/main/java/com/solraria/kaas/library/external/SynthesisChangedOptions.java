package com.solraria.kaas.library.external;

/**
 * The options of one item of a {@link SynthesisChangedRequest}.
 */
public class SynthesisChangedOptions {
}
