/*
 * Stand-in for an OpenGL ES 1.1 context (javax.microedition.khronos.opengles GL10 and GL11): there
 * is no GL context here, so nothing is drawn. glGetString answers version, extensions and
 * renderer, glGenTextures and glGenBuffers hand out fresh names, and every other call the project
 * makes returns nothing and does nothing.
 */
package standin.gl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Makes GL stand-ins that are both GL10 and GL11.
 */
public final class StandInGL {
    private StandInGL() {
    }

    public static GL10 create() {
        int[] lastName = {0};
        return (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] {GL11.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glGetString":
                    // Other names give null here without the GL_INVALID_ENUM error real GL
                    // records.
                    switch ((Integer) args[0]) {
                        case GL10.GL_VERSION:
                            return "OpenGL ES-CM 1.1";
                        case GL10.GL_EXTENSIONS:
                            return "GL_OES_vertex_buffer_object";
                        case GL10.GL_RENDERER:
                            return "stand-in";
                        default:
                            return null;
                    }
                case "glGenTextures":
                case "glGenBuffers":
                    int n = (Integer) args[0];
                    for (int i = 0; i < n; i++) {
                        ((int[]) args[1])[(Integer) args[2] + i] = ++lastName[0];
                    }
                    return null;
                default:
                    return null;
            }
        });
    }
}
