/*
 * Stand-in for an OpenGL ES 1.1 context (javax.microedition.khronos.opengles GL10 and GL11): there
 * is no GL context here, so nothing is drawn. glGetString answers version, extensions and
 * renderer, glGenTextures and glGenBuffers hand out fresh names, every other call does nothing and
 * returns its type's default (0, false or null).
 */
package standin.gl;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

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
                    switch ((Integer) args[0]) {
                        case GL10.GL_VERSION:
                            return "OpenGL ES-CM 1.1";
                        case GL10.GL_EXTENSIONS:
                            return "GL_OES_vertex_buffer_object";
                        case GL10.GL_RENDERER:
                        case GL10.GL_VENDOR:
                            return "stand-in";
                        default:
                            return null;
                    }
                case "glGenTextures":
                case "glGenBuffers":
                    int n = (Integer) args[0];
                    for (int i = 0; i < n; i++) {
                        if (args[1] instanceof int[]) {
                            ((int[]) args[1])[(Integer) args[2] + i] = ++lastName[0];
                        } else {
                            IntBuffer names = (IntBuffer) args[1];
                            names.put(names.position() + i, ++lastName[0]);
                        }
                    }
                    return null;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "StandInGL";
                default:
                    return defaultValue(method.getReturnType());
            }
        });
    }

    static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == long.class) {
            return 0L;
        } else if (type == double.class) {
            return 0d;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == char.class) {
            return (char) 0;
        }
        return null;
    }
}
