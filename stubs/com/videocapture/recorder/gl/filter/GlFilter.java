// Stand-in for the camera-recorder library's GL filter (not served here): holds a fragment shader source.
package com.videocapture.recorder.gl.filter;

public class GlFilter {
    public static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform lowp sampler2D sTexture;\n"
            + "void main() {\n"
            + "gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    private final String fragmentShader;

    public GlFilter() {
        this(DEFAULT_FRAGMENT_SHADER);
    }

    public GlFilter(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }
}
