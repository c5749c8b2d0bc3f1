// Stand-in for ManasCore's SkillAPI: the skill registry and learned skills kept by entity UUID.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.registry.registries.Registrar;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.*;

public final class SkillAPI {
    private static final Map<UUID, Skills> SKILLS = new ConcurrentHashMap<>();

    public static Registrar<ManasSkill> getSkillRegistry() {
        return Registrar.of(class_5321.method_29180(class_2960.method_60655("manascore", "skills")));
    }

    public static Skills getSkillsFrom(class_1309 entity) { return SKILLS.computeIfAbsent(entity.method_5667(), uuid -> new Skills()); }
}
