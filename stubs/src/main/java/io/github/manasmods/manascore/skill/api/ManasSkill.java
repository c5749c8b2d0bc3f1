// Stand-in for ManasCore's ManasSkill.
package io.github.manasmods.manascore.skill.api;

public abstract class ManasSkill {
}
