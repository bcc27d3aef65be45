// Stand-in for Brigadier's single suggestion.
package com.mojang.brigadier.suggestion;

public record Suggestion(String text) {
    public String getText() {
        return text;
    }
}
