/*
 * Defines one shared line render type, LINES, which TestingClient uses for its ore wireframes; the
 * class only holds that constant.
 */
package com.elvivan.forge.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.OptionalDouble;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

/**
 * Line render type for the X-ray wireframes: 2px wide, view-offset,
 * translucent and without culling.
 */
public abstract class XrayRenderType extends RenderType {

    /**
     * Private and never called, so no instance is made; the class exists to hold LINES.
     */
    private XrayRenderType(String name, VertexFormat format, VertexFormat.Mode mode,
                           int bufSize, boolean affectsCrumbling, boolean sortOnUpload,
                           Runnable setup, Runnable clear) {
        super(name, format, mode, bufSize, affectsCrumbling, sortOnUpload, setup, clear);
    }

    /**
     * Built once when the class loads, with LINES vertex mode, a 4096 buffer size and a 2.0 line
     * width; the final false is passed to m_110691_ as is.
     */
    public static final RenderType LINES = m_173215_("srmforge_xray_lines",
            DefaultVertexFormat.f_166851_,
            VertexFormat.Mode.LINES, 4096, false, false,
            CompositeState.m_110628_()
                    .m_173292_(f_173095_)
                    .m_110673_(new RenderStateShard.LineStateShard(OptionalDouble.of(2.0)))
                    .m_110669_(f_110119_)
                    .m_110685_(f_110139_)
                    .m_110675_(f_110129_)
                    .m_110687_(f_110115_)
                    .m_110661_(f_110110_)
                    .m_110663_(f_110111_)
                    .m_110691_(false));
}
