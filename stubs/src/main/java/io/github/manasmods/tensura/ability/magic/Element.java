// Stand-in for Tensura's Element.
package io.github.manasmods.tensura.ability.magic;

public enum Element { WIND, FIRE, WATER, EARTH }
