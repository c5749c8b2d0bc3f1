// Stand-in for Tensura's RaceConfig.
package io.github.manasmods.tensura.config.race;

public class RaceConfig {
    public static class Default {
        public double epRequirement;
        public int bossRequirement;

        public Default(double epRequirement, int bossRequirement) {
            this.epRequirement = epRequirement;
            this.bossRequirement = bossRequirement;
        }

        public double getEpRequirement() { return epRequirement; }

        public int getBossRequirement() { return bossRequirement; }
    }
}
