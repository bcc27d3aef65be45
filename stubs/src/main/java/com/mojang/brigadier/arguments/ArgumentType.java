// Stand-in for Brigadier's argument type; every argument here is kept as its raw token.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
