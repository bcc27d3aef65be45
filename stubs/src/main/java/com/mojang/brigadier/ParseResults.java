// Stand-in for Brigadier's parse results: just the typed line and its source.
package com.mojang.brigadier;

public record ParseResults<S>(String input, S source) {
}
