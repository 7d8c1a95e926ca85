/*
 * Subclasses fill in the vertex and fragment source. The first getShaderProgram() call compiles
 * them once and caches the program, and a failed compile only writes the compile log.
 */
package com.zenlebex.psychotic.mechanika.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class Shader {

    protected String fragmentShader;
    protected String vertexShader;
    protected ShaderProgram shaderProgram;

    public ShaderProgram getShaderProgram() {
        if (shaderProgram == null) {
            shaderProgram = new ShaderProgram(vertexShader, fragmentShader);
            if (!shaderProgram.isCompiled()) {
                Gdx.app.log("SHADERS", shaderProgram.getLog());
            }
        }
        return shaderProgram;
    }

}
