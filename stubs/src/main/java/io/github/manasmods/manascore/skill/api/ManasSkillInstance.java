// Stand-in for ManasCore's ManasSkillInstance.
package io.github.manasmods.manascore.skill.api;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private final boolean temporary;

    public ManasSkillInstance(ManasSkill skill, boolean temporary) {
        this.skill = skill;
        this.temporary = temporary;
    }

    public ManasSkill getSkill() { return skill; }
    public boolean isTemporarySkill() { return temporary; }
}
