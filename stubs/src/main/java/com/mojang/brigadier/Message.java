// Stand-in for Brigadier's message text.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
