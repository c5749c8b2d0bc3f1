package org.dorlanor.stextras.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.manasmods.tensura.world.TensuraGameRules;

import org.dorlanor.stextras.utils.StandInHost;
import org.junit.jupiter.api.Test;

/** Tensura's RESET_PER_SKILL_LOCK is held at 0: set at start, put back on the tick after a change. */
class GameRuleTest extends StandInHost {
    @Test
    void heldAtZero() {
        var rule = server.method_3767().method_20746(TensuraGameRules.RESET_PER_SKILL_LOCK);
        assertEquals(0, rule.method_20763());
        rule.method_35236(3, server);
        assertEquals(3, rule.method_20763());
        server.tick();
        assertEquals(0, rule.method_20763());
    }
}
