/*
 * Maps each filter choice to a GlFilter whose fragment shader is HEAD, then a colour formula for
 * that filter, then the closing brace. HEAD opens main() and samples the texel into c, so each
 * body only computes gl_FragColor from c and keeps its alpha.
 */
package com.torranix.musically.android.camera;

import android.content.Context;

import com.videocapture.recorder.gl.filter.GlFilter;

/**
 * The filters offered in the camera's filter dialog, in the order shown.
 */
public enum VideoFilter {
    DEFAULT,
    GRAY_SCALE,
    SEPIA,
    INVERT;

    private static final String HEAD = "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform lowp sampler2D sTexture;\n"
            + "void main() {\n"
            + "lowp vec4 c = texture2D(sTexture, vTextureCoord);\n";

    public static GlFilter createFilter(VideoFilter filter, Context context) {
        switch (filter) {
            case GRAY_SCALE:
                // Every output channel gets the same weighted sum, and the weights add up to 1.0,
                // so white (1, 1, 1) stays white.
                return new GlFilter(HEAD
                        + "float y = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                        + "gl_FragColor = vec4(y, y, y, c.a);\n}\n");
            case SEPIA:
                return new GlFilter(HEAD
                        + "gl_FragColor = vec4(dot(c.rgb, vec3(0.393, 0.769, 0.189)),\n"
                        + "dot(c.rgb, vec3(0.349, 0.686, 0.168)),\n"
                        + "dot(c.rgb, vec3(0.272, 0.534, 0.131)), c.a);\n}\n");
            case INVERT:
                // Each channel is subtracted from 1.0, so (0.2, 0.5, 1.0) becomes (0.8, 0.5, 0.0).
                return new GlFilter(HEAD
                        + "gl_FragColor = vec4(1.0 - c.rgb, c.a);\n}\n");
            default:
                return new GlFilter();
        }
    }
}
