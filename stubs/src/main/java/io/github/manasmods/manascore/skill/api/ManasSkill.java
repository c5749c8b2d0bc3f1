// Stand-in for ManasCore's ManasSkill.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.class_2960;

public abstract class ManasSkill {
    public class_2960 getRegistryName() { return SkillAPI.getSkillRegistry().getId(this); }
}
