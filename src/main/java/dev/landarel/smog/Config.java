/*
 * Declares the mod's common config as one ModConfigSpec, built through the shared builder B across
 * static blocks that each push a section, define its values and pop back. Java runs these blocks
 * in source order, so the sections are written in that order and SPEC is built only in the last
 * block, once every value exists. Callers read each field at runtime through get(), and
 * stepSeconds converts the tick interval into seconds.
 */
package dev.landarel.smog;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {

  private Config() {}

  /**
   * Shared by every static block below. Each push must be matched by a pop before the next section
   * starts, or later values would nest inside the wrong section.
   */
  private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();

  /**
   * All of these are static final and assigned exactly once in the static blocks, so Java will not
   * compile the class if any of them is left unassigned.
   */
  public static final ModConfigSpec.BooleanValue DEFER_TO_ADPOTHER;
  public static final ModConfigSpec.IntValue TICK_INTERVAL;
  public static final ModConfigSpec.DoubleValue MAX_POLLUTION;
  public static final ModConfigSpec.DoubleValue SPREAD_RATE;
  public static final ModConfigSpec.DoubleValue DECAY_RATE;
  public static final ModConfigSpec.DoubleValue RAIN_DECAY_BONUS;
  public static final ModConfigSpec.DoubleValue VEGETATION_ABSORPTION;
  public static final ModConfigSpec.DoubleValue T_LIGHT;
  public static final ModConfigSpec.DoubleValue T_MODERATE;
  public static final ModConfigSpec.DoubleValue T_HEAVY;
  public static final ModConfigSpec.DoubleValue T_TOXIC;
  public static final ModConfigSpec.ConfigValue<List<? extends String>> EMITTERS;
  public static final ModConfigSpec.DoubleValue AUTO_LIT_RATE;
  public static final ModConfigSpec.BooleanValue TERRAIN_DEGRADATION;
  public static final ModConfigSpec.BooleanValue PLAYER_EFFECTS;
  public static final ModConfigSpec.DoubleValue SCRUBBER_RATE;
  public static final ModConfigSpec.IntValue CARTRIDGE_CAPACITY;
  public static final ModConfigSpec.IntValue BRASS_CAPACITY_MULTIPLIER;
  public static final ModConfigSpec.DoubleValue SCRUBBER_STRESS;
  public static final ModConfigSpec.IntValue GAS_RADIUS;
  public static final ModConfigSpec.DoubleValue GAS_STEP_COST;
  public static final ModConfigSpec.DoubleValue ADPOTHER_MULTIPLIER;
  public static final ModConfigSpec.DoubleValue PANEL_EFFICIENCY;
  public static final ModConfigSpec.IntValue MAX_PANEL_MEMBERS;
  public static final ModConfigSpec.IntValue ADVANCED_MIN_MEMBERS;
  public static final ModConfigSpec.IntValue ADVANCED_RADIUS;
  public static final ModConfigSpec.IntValue SKY_RADIUS;
  public static final ModConfigSpec.BooleanValue CLEAN_ENTITIES;
  public static final ModConfigSpec.IntValue PRECISION_CAPACITY_MULTIPLIER;
  public static final ModConfigSpec.DoubleValue WATER_BOOST;
  public static final ModConfigSpec.IntValue WATER_PER_SECOND;
  public static final ModConfigSpec.DoubleValue CONTRAPTION_RATE;
  public static final ModConfigSpec.DoubleValue FLUE_PER_BLOCK;
  public static final ModConfigSpec.DoubleValue FLUE_MAX_DIVERT;
  public static final ModConfigSpec.IntValue FLUE_MAX_HEIGHT;
  public static final ModConfigSpec.DoubleValue FLUE_VENT_PER_SECOND;
  public static final ModConfigSpec.IntValue FLUE_CAPTURE_PER_SECOND;

  // ---------------------------------------------------------------------
  // Integration
  // ---------------------------------------------------------------------
  static {
    B.comment("Integration with other pollution mods").push("integration");

    // define gives a default of true, so deferral is on unless a user switches it off.
    DEFER_TO_ADPOTHER =
        B.comment(
                "With Pollution of the Realms installed, hand the pollution model over to it.",
                "Our own simulation, sources and effects switch off and the Air Scrubber removes",
                "adpother gas blocks instead. Turn off to run both models side by side.")
            .define("deferToPollutionOfTheRealms", true);

    B.pop();
  }

  // ---------------------------------------------------------------------
  // Simulation
  // ---------------------------------------------------------------------
  static {
    B.comment("Built-in pollution model").push("simulation");

    // Ticks between steps, bounded to 20 through 1200, which stepSeconds turns into 1 to 60
    // seconds. The default of 100 ticks is 5 seconds.
    TICK_INTERVAL =
        B.defineInRange("tickInterval", 100, 20, 1200);

    // Defaults to 10000 and may be set anywhere from 100 to 1,000,000.
    MAX_POLLUTION =
        B.defineInRange("maxPollution", 10000D, 100D, 1_000_000D);

    // SPREAD_RATE, DECAY_RATE and RAIN_DECAY_BONUS are fractions bounded to 0..1, while
    // VEGETATION_ABSORPTION takes an amount up to 1000.
    SPREAD_RATE =
        B.defineInRange("spreadRate", 0.12D, 0D, 1D);

    DECAY_RATE =
        B.comment("Per second.").defineInRange("decayRate", 0.0025D, 0D, 1D);

    RAIN_DECAY_BONUS =
        B.defineInRange("rainDecayBonus", 0.02D, 0D, 1D);

    VEGETATION_ABSORPTION =
        B.defineInRange("vegetationAbsorption", 1.5D, 0D, 1000D);

    B.pop();
  }

  // ---------------------------------------------------------------------
  // Thresholds
  // ---------------------------------------------------------------------
  static {
    B.push("thresholds");

    // The defaults rise 400, 1800, 4500, 8000, but the spec checks each against its own 0 to
    // 1,000,000 range only, not against the others, so editing one can put it out of order.
    T_LIGHT =
        B.defineInRange("light", 400D, 0D, 1_000_000D);
    T_MODERATE =
        B.defineInRange("moderate", 1800D, 0D, 1_000_000D);
    T_HEAVY =
        B.defineInRange("heavy", 4500D, 0D, 1_000_000D);
    T_TOXIC =
        B.defineInRange("toxic", 8000D, 0D, 1_000_000D);

    B.pop();
  }

  // ---------------------------------------------------------------------
  // Sources
  // ---------------------------------------------------------------------
  static {
    B.push("sources");

    // Emitters.autoRate returns null whenever this is 0 or less, so no lit block gets a rate from
    // it. An explicit entry is looked up first and a rate of 0 makes scan skip the block.
    AUTO_LIT_RATE =
        B.comment(
                "Catch-all for mods nobody listed: any block entity whose state carries a boolean 'lit'",
                "set to true burns at this rate. Set to 0 to only use the explicit list below;",
                "an explicit entry always wins, so listing a block at 0 excludes it.")
            .defineInRange("autoDetectedLitRate", 3D, 0D, 1000D);

    // The last two arguments are the entry a config editor adds for a new element and the
    // validator every element must pass, which only requires a String containing '='.
    // Emitters.parse then skips entries whose rate or id does not parse and logs a warning for
    // each.
    EMITTERS =
        B.comment(
                "\"<block id>=<pollution per second>\", or \"#<block tag>=<rate>\".",
                "Only blocks with a block entity are scanned. A boolean 'lit' property gates the",
                "source on and off; Create's 'blaze' heat property scales it. Unknown ids are",
                "skipped, so listing mods you do not have is harmless.",
                "#smog:polluting is empty by default and is the easy hook for datapacks and KubeJS.")
            .defineListAllowEmpty(
                "emitters",
                List.of(
                    "#smog:polluting=6",
                    "minecraft:furnace=4",
                    "minecraft:blast_furnace=8",
                    "minecraft:smoker=4",
                    "minecraft:campfire=1",
                    "minecraft:soul_campfire=1",
                    "create:lit_blaze_burner=16",
                    "createaddition:liquid_blaze_burner=16",
                    "createdieselgenerators:burner=20",
                    "createdieselgenerators:diesel_engine=45",
                    "createdieselgenerators:large_diesel_engine=70",
                    "createdieselgenerators:huge_diesel_engine=110",
                    "create_smart_diesel_generator:smart_diesel_engine=45",
                    "tfmg:industrial_blast_furnace=60",
                    "tfmg:diesel_engine=45",
                    "tfmg:coal_burner=20",
                    "vintageimprovements:vacuum_chamber=6",
                    "createbigcannons:blast_furnace=25",
                    "farmersdelight:stove=2",
                    "mekanismgenerators:heat_generator=8",
                    "mekanismgenerators:gas_burning_generator=30",
                    "immersiveengineering:diesel_generator=60",
                    "immersiveengineering:blastfurnace=25"),
                () -> "minecraft:furnace=4",
                o -> o instanceof String s && s.contains("="));

    B.pop();
  }

  // ---------------------------------------------------------------------
  // Effects
  // ---------------------------------------------------------------------
  static {
    B.push("effects");

    // Both effect switches default to on.
    TERRAIN_DEGRADATION =
        B.define("terrainDegradation", true);

    PLAYER_EFFECTS = B.define("playerEffects", true);

    B.pop();
  }

  // ---------------------------------------------------------------------
  // Air Scrubber
  // ---------------------------------------------------------------------
  static {
    B.push("scrubber");

    SCRUBBER_RATE =
        B.comment("Cleaning units per second at 64 RPM, scaling to 256 RPM.")
            .defineInRange("cleanRatePerSecond", 24D, 0D, 10_000D);

    // The floor of 1 keeps capacity above zero. FilterCartridgeItem.remainingPercent also clamps
    // its divisor to at least 1.
    CARTRIDGE_CAPACITY =
        B.defineInRange("cartridgeCapacity", 24_000, 1, 10_000_000);

    // Brass and precision multipliers are whole numbers with a floor of 1, defaulting to 4 and 16.
    BRASS_CAPACITY_MULTIPLIER =
        B.defineInRange("brassCartridgeMultiplier", 4, 1, 100);

    SCRUBBER_STRESS =
        B.defineInRange("stressImpact", 8D, 0D, 1024D);

    // Radius 1 to 16 blocks, default 7.
    GAS_RADIUS =
        B.comment("Pollution of the Realms mode: block radius searched for gas.")
            .defineInRange("gasRadius", 7, 1, 16);

    // The floor of 1 keeps the cost of each density step positive.
    GAS_STEP_COST =
        B.comment("Pollution of the Realms mode: cleaning units spent per density step.")
            .defineInRange("gasStepCost", 40D, 1D, 100_000D);

    // The floor of 0.1 keeps this multiplier above zero. The default is 12.
    ADPOTHER_MULTIPLIER =
        B.comment(
                "Pollution of the Realms mode: rate multiplier, since its pollution is counted on a different scale.")
            .defineInRange("adpotherRateMultiplier", 12D, 0.1D, 1000D);

    CLEAN_ENTITIES =
        B.comment("Scrub the smog out of players and mobs standing in range, not just out of the world.")
            .define("cleanEntities", true);

    PRECISION_CAPACITY_MULTIPLIER =
        B.defineInRange("precisionCartridgeMultiplier", 16, 1, 1000);

    // The lower bound of 1 keeps water from pulling the rate under its dry value. The default is
    // 1.6.
    WATER_BOOST =
        B.comment("Rate multiplier while the scrubber has water to wet its filter with.")
            .defineInRange("waterBoost", 1.6D, 1D, 10D);

    // Whole millibuckets, default 4. Zero is allowed.
    WATER_PER_SECOND =
        B.comment("Millibuckets of water drunk per working second.").defineInRange("waterPerSecond", 4, 0, 1000);

    // Defaults to 0.75 of the normal rate. Zero is allowed.
    CONTRAPTION_RATE =
        B.comment(
                "Rate multiplier while the scrubber is riding a contraption, where it has no shaft to read a speed from.")
            .defineInRange("contraptionRate", 0.75D, 0D, 100D);

    B.pop();
  }

  // ---------------------------------------------------------------------
  // Panel
  // ---------------------------------------------------------------------
  static {
    B.comment("Scrubbers joined side by side act as one panel, run by the block with the lowest coordinates")
        .push("panel");

    // At 1.0, a 25-member panel gives 25 × 1.0 = 25 scrubbers' worth. At 0.5 the same panel gives
    // 12.5.
    PANEL_EFFICIENCY =
        B.comment(
                "Output per member. 1.0 means a 5x5 panel cleans as much as 25 lone scrubbers,",
                "on one filter instead of 25. Below 1.0 makes panels a convenience rather than a win.")
            .defineInRange("efficiencyPerMember", 1.0D, 0.1D, 10D);

    // The default of 64 leaves room above the 25 members that cloudReachMembers needs by default.
    MAX_PANEL_MEMBERS =
        B.comment("Members counted before the search gives up.").defineInRange("maxMembers", 64, 1, 1024);

    ADVANCED_MIN_MEMBERS =
        B.comment("Members needed before the panel can reach up and break the cloud overhead. 25 is a 5x5.")
            .defineInRange("cloudReachMembers", 25, 1, 1024);

    // ADVANCED_RADIUS runs from 1 to 32 with a default of 12. SKY_RADIUS below runs from 1 to 24
    // with a default of 8.
    ADVANCED_RADIUS =
        B.comment("Working radius of the middle block.").defineInRange("radius", 12, 1, 32);

    SKY_RADIUS =
        B.comment("Horizontal radius of the column it reaches up into to break up the cloud above.")
            .defineInRange("skyRadius", 8, 1, 24);

    B.pop();
  }

  // ---------------------------------------------------------------------
  // Flue
  // ---------------------------------------------------------------------
  static {
    B.comment("Flues stacked above a source send its output high and wide instead of into the chunk below")
        .push("flue");

    // Emitters.scan and FlueBlockEntity both take min(maxDivert, blockCount × divertPerBlock). At
    // the defaults, 6 blocks give 0.72 and 7 give 0.84, so the 0.8 cap applies from 7 blocks on.
    FLUE_PER_BLOCK =
        B.comment("Fraction of a source's output diverted per flue block above it.").defineInRange("divertPerBlock", 0.12D, 0D, 1D);

    FLUE_MAX_DIVERT =
        B.comment("Most that a stack of flues can ever divert.")
            .defineInRange("maxDivert", 0.8D, 0D, 1D);

    FLUE_MAX_HEIGHT =
        B.comment("How far up the flue column is followed.").defineInRange("maxHeight", 8, 1, 64);

    // Default 120 per second. Zero is allowed.
    FLUE_VENT_PER_SECOND =
        B.comment(
                "Pollution of the Realms mode: how much a full-strength flue moves out of the chunk",
                "below it every second, on top of sweeping up the gas around the source.")
            .defineInRange("ventPerSecond", 120D, 0D, 100_000D);

    // A whole count, default 12 per column block each second.
    FLUE_CAPTURE_PER_SECOND =
        B.comment("Pollution of the Realms mode: gas blocks a flue swallows per second, per block of column.")
            .defineInRange("capturePerSecondPerBlock", 12, 0, 10_000);

    B.pop();
  }

  /**
   * Declared after the section blocks but assigned in the last static block. Java initializes
   * statics in textual order, so by then every value above has already been defined on B.
   */
  public static final ModConfigSpec.IntValue RESPIRATOR_RELIEF;
  public static final ModConfigSpec SPEC;

  static {
    B.push("respirator");
    // Default 40 per second, range 0 to 100,000.
    RESPIRATOR_RELIEF =
        B.comment("Pollution a worn respirator pulls out of you per second. Costs one point of durability each time it does.")
            .defineInRange("reliefPerSecond", 40, 0, 100_000);
    B.pop();

    // This must stay the final step, because build makes SPEC from what B holds at this point.
    SPEC = B.build();
  }

  /** Seconds between integration steps. */
  public static float stepSeconds() {
    // Dividing by 20f keeps fractions. The default 100 ticks gives 5.0 seconds, and 30 ticks would
    // give 1.5 rather than the integer result of 1.
    return TICK_INTERVAL.get() / 20f;
  }
}
