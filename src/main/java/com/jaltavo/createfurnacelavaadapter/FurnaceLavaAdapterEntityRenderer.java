/*
 * Draws a block entity's lava on the client as a column whose length follows its tank amount, with
 * a thin piston-head plate riding on the column's moving end. render reads the tank amount and the
 * block's FACING value and turns the pose so geometry authored for NORTH points the block's way.
 * It then draws the lava box and the plate and restores the pose stack. Both sprites are looked up
 * from the block atlas and kept in fields. registerBER supplies the constructor as the renderer
 * factory for the block entity type when the client registers renderers.
 */
package com.jaltavo.createfurnacelavaadapter;

import com.jaltavo.createfurnacelavaadapter.block.FurnaceLavaAdapterBlock;
import com.jaltavo.createfurnacelavaadapter.block.entity.FurnaceLavaAdapterBlockEntity;
import com.jaltavo.createfurnacelavaadapter.init.CreateFurnaceLavaAdapterModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.joml.Matrix4f;

/**
 * Subscribed on the mod event bus for the client dist only, so registerBER is picked up during
 * client renderer registration, and the class is marked client-only.
 */
@EventBusSubscriber(modid = "create_furnace_lava_adapter", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
@OnlyIn(Dist.CLIENT)
public class FurnaceLavaAdapterEntityRenderer implements BlockEntityRenderer<FurnaceLavaAdapterBlockEntity> {

    /**
     * Looked up in the block atlas; the lava walls sample an 8-texel-wide window of this sprite
     * whose height depends on the fill level.
     */
    private static final ResourceLocation LAVA_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/lava_still");

    /**
     * Read from the block atlas as well; the piston head samples a 4×4 texel face region and a
     * half-texel strip for its edges from this sprite.
     */
    private static final ResourceLocation PISTON_HEAD_TEXTURE = ResourceLocation.fromNamespaceAndPath("create_furnace_lava_adapter", "block/adaptertexturenew");

    /**
     * Null until the first render call fills them; after that, each later frame drawn by this
     * renderer instance reuses both.
     */
    private TextureAtlasSprite lavaSprite;
    private TextureAtlasSprite pistonHeadSprite;

    /**
     * The context matches the provider signature used by registerBER's constructor reference, but
     * nothing from it is stored.
     */
    public FurnaceLavaAdapterEntityRenderer(BlockEntityRendererProvider.Context context) {}

    /**
     * Only the tank amount and the FACING value drive the geometry; pPartialTick is not read.
     */
    @Override
    public void render(FurnaceLavaAdapterBlockEntity pBlockEntity, float pPartialTick, PoseStack pPoseStack,
                       MultiBufferSource pBuffer, int pPackedLight, int pPackedOverlay) {

        if (lavaSprite == null) {
            lavaSprite = Minecraft.getInstance().getModelManager()
                    .getAtlas(TextureAtlas.LOCATION_BLOCKS)
                    .getSprite(LAVA_TEXTURE);
        }
        if (pistonHeadSprite == null) {
            pistonHeadSprite = Minecraft.getInstance().getModelManager()
                    .getAtlas(TextureAtlas.LOCATION_BLOCKS)
                    .getSprite(PISTON_HEAD_TEXTURE);
        }

        // Each transform from here on (centering, scale, facing rotation, piston offset) is undone
        // by the popPose at the end, so none of them leaks into the next block entity drawn with
        // the same stack.
        pPoseStack.pushPose();
        // Moving to the block centre before rotating makes the facing rotation pivot about the
        // centre, so the model stays inside its own block for every facing.
        pPoseStack.translate(0.5, 0.5, 0.5);
        // The uniform 0.999 scale pulls all geometry 0.1% toward the centre; for example, the lava
        // walls at ±0.25 end up at ±0.24975.
        pPoseStack.scale(0.999f, 0.999f, 0.999f);

        // Float division: 250 units gives 0.25 and 1000 gives 1. The value is not clamped, so both
        // the lava length (0.75 × ratio) and the piston offset scale directly with it.
        float fluidRatio = pBlockEntity.getFluidTank().getFluidAmount() / 1000f;
        // Read from the current block state on every frame, so a change of facing shows on the
        // next frame with no cached orientation.
        Direction facing = pBlockEntity.getBlockState().getValue(FurnaceLavaAdapterBlock.FACING);

        // Each turn sends local −z, the end where the lava starts, to the facing side. YP 90 sends
        // it to −x (west), YP −90 to +x, 180 to +z, XP 90 to +y and XP −90 to −y. NORTH needs no
        // turn because local −z already is north.
        switch (facing) {
            case SOUTH:
                pPoseStack.mulPose(Axis.YP.rotationDegrees(180));
                break;
            case WEST:
                pPoseStack.mulPose(Axis.YP.rotationDegrees(90));
                break;
            case EAST:
                pPoseStack.mulPose(Axis.YP.rotationDegrees(-90));
                break;
            case UP: 
                pPoseStack.mulPose(Axis.XP.rotationDegrees(90));
                break;
            case DOWN: 
                pPoseStack.mulPose(Axis.XP.rotationDegrees(-90));
                break;
            case NORTH:
            default:
                break;
        }

        // An empty tank skips the lava box, whose length 0.75 × ratio would be zero. The piston
        // head is still drawn, resting at the start of the range.
        if (fluidRatio > 0) {
            // Lava and piston both go into the solid layer, which takes vertices four at a time as
            // quads.
            VertexConsumer lavaConsumer = pBuffer.getBuffer(RenderType.solid());
            // 熔岩使用最大光照，且无覆盖层
            renderLavaCube(pPoseStack, lavaConsumer, 
                LightTexture.FULL_BRIGHT,   // 光照 (15, 15)
                OverlayTexture.NO_OVERLAY,  // 覆盖层：无覆盖
                lavaSprite, fluidRatio);
        }

        // 活塞头随液面高度沿 z 轴移动
        pPoseStack.translate(0.0f, 0.0f, -0.34375f + 0.75f * fluidRatio);
        // The offset just above puts the plate's centre at −0.34375 + 0.75 × ratio. With its
        // half-thickness of 0.03125, its back face sits at −0.375 + 0.75 × ratio, exactly at the
        // lava box's moving end. At ratio 0.5 the lava ends at z 0 and the plate spans 0 to
        // 0.0625. The offset comes after renderLavaCube, so it shifts only the plate.
        VertexConsumer pistonConsumer = pBuffer.getBuffer(RenderType.solid());
        renderPistonHead(pPoseStack, pistonConsumer, 
            pPackedLight,        // 方块所在处的光照
            pPackedOverlay,      // 覆盖层
            pistonHeadSprite);

        pPoseStack.popPose();
    }

    /**
     * Emits four quads (16 vertices) forming the side walls of a box 0.5 wide and 0.5 tall,
     * centred on the local z axis and running along z from −0.375 to −0.375 + 0.75 × fluidRatio.
     * The two ends of the box get no quad. Every vertex uses white colour, the given light and
     * overlay, and the same upward normal.
     */
    private void renderLavaCube(PoseStack poseStack, VertexConsumer vertexConsumer,
                                int packedLight,  // 光照参数
                                int packedOverlay,   // 覆盖层参数
                                TextureAtlasSprite sprite,
                                float fluidRatio) {

        // These are the sprite's bounds in the atlas; each UV below is a fraction of this span
        // measured in sixteenths, so the mapping holds wherever the sprite sits in the atlas.
        float uMin = sprite.getU0();
        float vMin = sprite.getV0();
        float uSpan = sprite.getU1() - uMin;
        float vSpan = sprite.getV1() - vMin;

        // u covers texels 4 to 12: 8 texels for the 0.5-block (8/16) wall width. v starts at texel
        // 4 and runs 12 × ratio texels, matching the wall length of 0.75 × ratio, which is 12 ×
        // ratio sixteenths. Each texel therefore always covers one sixteenth of a block; at ratio
        // 0.5 the walls are 6 sixteenths long and v runs from 4 to 10.
        float uStartPixel = 4f;
        float uEndPixel = uStartPixel + 8f;
        float vTopPixel = 4f;
        float vBottomPixel = vTopPixel + fluidRatio * 12f;

        float u_start = uMin + uStartPixel / 16f * uSpan;
        float u_end = uMin + uEndPixel / 16f * uSpan;
        float v_top = vMin + vTopPixel / 16f * vSpan;
        float v_bottom = vMin + vBottomPixel / 16f * vSpan;

        // These offsets centre the 0.5 × 0.5 cross-section on the pivot (−0.25 to 0.25) and start
        // the box at −0.375, so at ratio 1 it spans −0.375 to 0.375, three quarters of the block.
        float offX = -0.25f;
        float offY = -0.25f;
        float offZ = -0.375f;

        // The top matrix already holds render's centering, scale and facing rotation, so vertex
        // positions here are given in model-local coordinates.
        Matrix4f pose = poseStack.last().pose();

        // 面1：x=0
        vertexConsumer.addVertex(pose, 0f + offX, 0.5f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_start, v_bottom)
                .setOverlay(packedOverlay)  // 使用覆盖层参数
                .setLight(packedLight)      // 使用光照参数
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0f + offX, 0f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_end, v_bottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        // In each wall the moving end samples v_top and the anchored end samples v_bottom. Texel
        // row 4 therefore stays at the moving end, and more rows appear toward the anchored end as
        // the level rises.
        vertexConsumer.addVertex(pose, 0f + offX, 0f + offY, offZ + 0.75f * fluidRatio)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_end, v_top)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0f + offX, 0.5f + offY, offZ + 0.75f * fluidRatio)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_start, v_top)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        // 面2：y=0.5
        vertexConsumer.addVertex(pose, 0.5f + offX, 0.5f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_start, v_bottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0f + offX, 0.5f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_end, v_bottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0f + offX, 0.5f + offY, offZ + 0.75f * fluidRatio)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_end, v_top)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0.5f + offX, 0.5f + offY, offZ + 0.75f * fluidRatio)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_start, v_top)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        // 面3：x=0.5
        vertexConsumer.addVertex(pose, 0.5f + offX, 0f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_start, v_bottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0.5f + offX, 0.5f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_end, v_bottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0.5f + offX, 0.5f + offY, offZ + 0.75f * fluidRatio)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_end, v_top)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0.5f + offX, 0f + offY, offZ + 0.75f * fluidRatio)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_start, v_top)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        // 面4：y=0
        vertexConsumer.addVertex(pose, 0f + offX, 0f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_start, v_bottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0.5f + offX, 0f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_end, v_bottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0.5f + offX, 0f + offY, offZ + 0.75f * fluidRatio)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_end, v_top)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);

        vertexConsumer.addVertex(pose, 0f + offX, 0f + offY, offZ + 0.75f * fluidRatio)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(u_start, v_top)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0f, 1f, 0f);
    }


    /**
     * Emits five quads (20 vertices): a 0.5 × 0.5 face at local z +0.03125, then four side strips
     * 0.0625 deep around it, in the order x low, y high, x high, y low. The face at local z
     * −0.03125 gets no quad. Local z is measured from the point render translated to.
     */
    private void renderPistonHead(PoseStack poseStack, VertexConsumer vertexConsumer,
                                  int packedLight, int packedOverlay, TextureAtlasSprite sprite) {

        // Same atlas-relative mapping as in renderLavaCube: each UV is the sprite origin plus a
        // fraction of its span in sixteenths.
        float uMin = sprite.getU0();
        float vMin = sprite.getV0();
        float uSpan = sprite.getU1() - uMin;
        float vSpan = sprite.getV1() - vMin;

        // The face samples u 7 to 11 and v 0 to 4, a 4×4 texel region stretched across 8
        // sixteenths, so each texel covers two sixteenths of a block.
        float uStart = uMin + 7f / 16f * uSpan;
        float uEnd = uMin + 11f / 16f * uSpan;
        float vFaceTop = vMin + 0f / 16f * vSpan;
        float vFaceBottom = vMin + 4f / 16f * vSpan;
        // The edge strips sample the same u range but only v 4.5 to 5, half a texel high,
        // stretched over the 1/16-deep sides.
        float vEdgeTop = vMin + 4.5f / 16f * vSpan;
        float vEdgeBottom = vMin + 5f / 16f * vSpan;

        // offX and offY centre the plate on the pivot, as in the lava box. offZ is half the 0.0625
        // thickness, so the plate is centred on z 0 and the translate in render places its middle.
        float offX = -0.25f;
        float offY = -0.25f;
        float offZ = -0.03125f;
        Matrix4f pose = poseStack.last().pose();

        // (0,0,0.0625)
        vertexConsumer.addVertex(pose, 0f + offX, 0f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vFaceBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0,0.0625)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vFaceBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0.5,0.0625)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0.5f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vFaceTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0,0.5,0.0625)
        vertexConsumer.addVertex(pose, 0f + offX, 0.5f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vFaceTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0,0.5,0)
        vertexConsumer.addVertex(pose, 0f + offX, 0.5f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vEdgeBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0,0,0)
        vertexConsumer.addVertex(pose, 0f + offX, 0f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vEdgeBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0,0,0.0625)
        vertexConsumer.addVertex(pose, 0f + offX, 0f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vEdgeTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0,0.5,0.0625)
        vertexConsumer.addVertex(pose, 0f + offX, 0.5f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vEdgeTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0.5,0)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0.5f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vEdgeBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0,0.5,0)
        vertexConsumer.addVertex(pose, 0f + offX, 0.5f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vEdgeBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0,0.5,0.0625)
        vertexConsumer.addVertex(pose, 0f + offX, 0.5f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vEdgeTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0.5,0.0625)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0.5f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vEdgeTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0,0)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vEdgeBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0.5,0)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0.5f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vEdgeBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0.5,0.0625)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0.5f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vEdgeTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0,0.0625)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vEdgeTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0,0,0)
        vertexConsumer.addVertex(pose, 0f + offX, 0f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vEdgeBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0,0)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0f + offY, 0f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vEdgeBottom)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0.5,0,0.0625)
        vertexConsumer.addVertex(pose, 0.5f + offX, 0f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uEnd, vEdgeTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);

        // (0,0,0.0625)
        vertexConsumer.addVertex(pose, 0f + offX, 0f + offY, 0.0625f + offZ)
                .setColor(1f, 1f, 1f, 1f)
                .setUv(uStart, vEdgeTop)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(0, 1, 0);
    }

    /**
     * A static handler found through the class annotation. get() resolves the registered block
     * entity type, and the constructor reference acts as the provider that builds a renderer from
     * a context.
     */
    @SubscribeEvent
    public static void registerBER(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(CreateFurnaceLavaAdapterModBlockEntities.FURNACE_LAVA_ADAPTER.get(),
                FurnaceLavaAdapterEntityRenderer::new);
    }
}
