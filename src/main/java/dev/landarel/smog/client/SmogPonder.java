/*
 * Registers one Ponder storyboard for the air scrubber and the flue, and builds its scene step by
 * step. The scene shows the base plate, then the furnace, the flue stack, the motor and the
 * scrubber in turn. Each reveal or text box is followed by an idle, so the steps play one after
 * another.
 */
package dev.landarel.smog.client;

import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import dev.landarel.smog.CreateSmog;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public class SmogPonder implements PonderPlugin {
    @Override
    public String getModId() {
        return "smog";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // One story, filed under both the scrubber and the flue.
        helper.forComponents(CreateSmog.id("air_scrubber"), CreateSmog.id("flue"))
                .addStoryBoard("air_scrubber/cleaning", SmogPonder::cleaning);
    }

    /**
     * Each text box is followed by an idle 10 ticks longer than its display time, for example
     * showText(70) then idle(80), so one caption has cleared before the next appears.
     */
    public static void cleaning(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("air_scrubber", "Cleaning the air");
        // A 5 by 5 base plate starting at the grid origin.
        scene.configureBasePlate(0, 0, 5);
        scene.showBasePlate();
        scene.idle(10);

        // Grid positions refer to the structure loaded for the air_scrubber/cleaning storyboard.
        BlockPos furnace = util.grid().at(1, 1, 3);
        scene.world().showSection(util.select().position(furnace), Direction.DOWN);
        scene.idle(10);
        scene.overlay()
                .showText(70)
                .text("Anything that burns fouls the air of the chunk it stands in")
                .attachKeyFrame()
                .placeNearTarget()
                .pointAt(util.vector().topOf(furnace));
        scene.idle(80);

        // Reveals the flue column at x 1, z 3 from y 2 to 4, right above the furnace, and the
        // caption points at its topmost block.
        scene.world().showSection(util.select().fromTo(1, 2, 3, 1, 4, 3), Direction.DOWN);
        scene.idle(10);
        scene.overlay()
                .showText(70)
                .text("A stack of Flues sends most of that output high and wide instead")
                .attachKeyFrame()
                .placeNearTarget()
                .pointAt(util.vector().topOf(util.grid().at(1, 4, 3)));
        scene.idle(80);

        BlockPos motor = util.grid().at(3, 1, 1);
        BlockPos scrubber = util.grid().at(3, 2, 1);
        // The motor at (3, 1, 1) is shown 5 ticks before the scrubber directly above it, which it
        // drives.
        scene.world().showSection(util.select().position(motor), Direction.DOWN);
        scene.idle(5);
        scene.world().showSection(util.select().position(scrubber), Direction.DOWN);
        scene.idle(10);
        scene.effects().rotationDirectionIndicator(motor);
        scene.overlay()
                .showText(80)
                .text("An Air Scrubber with rotation and a Filter Cartridge pulls the smog back out")
                .attachKeyFrame()
                .placeNearTarget()
                .pointAt(util.vector().topOf(scrubber));
        scene.idle(90);

        // This caption adds no keyframe, so it shares the previous step's keyframe in the scene's
        // timeline.
        scene.overlay()
                .showText(80)
                .text("Chutes and funnels swap its cartridges, and a water pipe wets the filter for a bonus")
                .placeNearTarget()
                .pointAt(util.vector().topOf(scrubber));
        scene.idle(90);

        // This caption keeps its keyframe but still points at the lone scrubber, since the scene
        // places no 5x5 grid.
        scene.overlay()
                .showText(80)
                .text("Lay 25 in a flat 5x5 and the middle one reaches up to break the cloud above")
                .attachKeyFrame()
                .placeNearTarget()
                .pointAt(util.vector().topOf(scrubber));
        scene.idle(90);
    }
}
