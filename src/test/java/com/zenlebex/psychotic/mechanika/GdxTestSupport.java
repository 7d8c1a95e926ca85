/*
 * Boots one headless libGDX application for the whole test JVM and swaps in mock graphics, so game
 * code runs without a display. The booted flag makes repeat calls return at once, and synchronized
 * keeps two threads from booting two applications. GameDriver's newGame and play call boot before
 * building a game, and tests that skip GameDriver call it themselves.
 */
package com.zenlebex.psychotic.mechanika;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Boots one headless libGDX application per test JVM, with a GL20 mock that lets textures,
 * sprite batches and fonts be created, and a screen of the desktop window's size. The working
 * directory is the copied assets folder.
 */
public final class GdxTestSupport {
    /**
     * Same size as the desktop window; GameDriver turns y-up screen points into y-down clicks with
     * HEIGHT.
     */
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;
    public static HeadlessApplication app;
    private static boolean booted;

    private GdxTestSupport() {
    }

    public static synchronized void boot() throws InterruptedException {
        if (booted) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the headless loop from rendering on its own, so frames advance
        // only when GameDriver calls executeRunnables and render.
        config.updatesPerSecond = -1;
        // Relative to the working directory, so preferences written by tests stay inside the
        // copied assets folder.
        config.preferencesDirectory = "prefs/";
        CountDownLatch created = new CountDownLatch(1);
        app = new HeadlessApplication(new ApplicationAdapter() {
            @Override
            public void create() {
                created.countDown();
            }
        }, config);
        // Waits at most 10 s for the application thread to reach create before the globals below
        // are replaced.
        created.await(10, TimeUnit.SECONDS);
        GL20 gl = mock(GL20.class);
        // A non-zero handle, so shader and program creation is not treated as a failure.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into the status buffer, so every shader compiles and every program links, as
        // SpriteBatch needs.
        doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(i -> { ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }

            @Override
            public int getBackBufferWidth() {
                return WIDTH;
            }

            @Override
            public int getBackBufferHeight() {
                return HEIGHT;
            }
        };
        // Set only at the end, so a boot that throws part-way is tried again on the next call.
        booted = true;
    }
}
