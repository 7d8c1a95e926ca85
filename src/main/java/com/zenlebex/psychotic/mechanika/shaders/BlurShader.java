/*
 * Supplies GLSL source for a five-tap blur, which Shader compiles lazily. The vertex stage
 * computes the sample coordinates and the fragment stage sums weighted samples.
 */
package com.zenlebex.psychotic.mechanika.shaders;

public class BlurShader extends Shader {

    /**
     * Loads the implementation of the vertex shader and the fragment shader that creates the effect of a Gaussian blur.
     */
    public BlurShader() {

        // The taps are the texel itself plus ±1.407333 and ±3.294215 times u_size. The blur
        // therefore runs only along the u_size vector, and the caller sets its direction and step
        // length.
        vertexShader = "attribute vec4 a_position;\n" +
                "attribute vec4 a_color;\n" +
                "attribute vec2 a_texCoord0;\n" +
                "\n" +
                "uniform mat4 u_projTrans;\n" +
                "uniform vec2 u_size;\n" +
                "\n" +
                "varying vec2 v_texCoords[5];\n" +
                "\n" +
                "varying vec4 v_color;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "v_color = a_color;\n" +
                "v_texCoords[0] = a_texCoord0.xy;\n" +
                "v_texCoords[1] = a_texCoord0.xy + u_size * 1.407333;\n" +
                "v_texCoords[2] = a_texCoord0.xy - u_size * 1.407333;\n" +
                "v_texCoords[3] = a_texCoord0.xy + u_size * 3.294215;\n" +
                "v_texCoords[4] = a_texCoord0.xy - u_size * 3.294215;\n" +
                "gl_Position =  u_projTrans * a_position;\n" +
                "}";

        // The weights add up to 0.204164 + 2×0.304005 + 2×0.093913 = 1.0, so a uniform area keeps
        // its brightness. The sum is then tinted by the vertex color.
        fragmentShader = "#ifdef GL_ES\n" +
                "\t#define LOWP lowp\n" +
                "\tprecision mediump float;\n" +
                "#else\n" +
                "\t#define LOWP \n" +
                "#endif\n" +
                "\n" +
                "varying LOWP vec4 v_color;\n" +
                "varying vec2 v_texCoords[5];\n" +
                "\n" +
                "uniform sampler2D u_texture;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "vec4 blurSum = texture2D(u_texture, v_texCoords[0]) * 0.204164;\n" +
                "blurSum += texture2D(u_texture, v_texCoords[1]) * 0.304005;\n" +
                "blurSum += texture2D(u_texture, v_texCoords[2]) * 0.304005;\n" +
                "blurSum += texture2D(u_texture, v_texCoords[3]) * 0.093913;\n" +
                "blurSum += texture2D(u_texture, v_texCoords[4]) * 0.093913;\n" +
                "gl_FragColor = v_color * blurSum;\n" +
                "}";

    }

}
