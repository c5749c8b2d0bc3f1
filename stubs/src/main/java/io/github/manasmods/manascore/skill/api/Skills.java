// Stand-in for ManasCore's Skills: the skills one entity has learned.
package io.github.manasmods.manascore.skill.api;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Skills {
    private final Map<ManasSkill, ManasSkillInstance> learned = new LinkedHashMap<>();
    public boolean learnSkill(ManasSkill skill) { return learned.putIfAbsent(skill, new ManasSkillInstance(skill, false)) == null; }
    public Collection<ManasSkillInstance> getLearnedSkills() { return Collections.unmodifiableCollection(learned.values()); }
}
