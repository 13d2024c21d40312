// Stand-in for the host's shader mod (Iris), not the real class: a pack name must be a file or
// folder in <game dir>/shaderpacks; "off" turns shaders off.
package net.irisshaders.iris.api.v0;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public final class IrisApi {

    private static final IrisApi INSTANCE = new IrisApi();

    private final Configurator configurator = new Configurator();

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public Configurator getConfigurator() {
        return configurator;
    }

    public static final class Configurator {

        /** Host: the shader pack in use, null when shaders are off. */
        public String shaderPack;

        public void setShaderPack(String name) {
            if ("off".equals(name)) {
                shaderPack = null;
                return;
            }
            Path pack = Minecraft.m_91087_().f_91069_.toPath().resolve("shaderpacks").resolve(name);
            if (!Files.exists(pack)) {
                throw new IllegalArgumentException("Shader pack '" + name + "' is not in shaderpacks/");
            }
            shaderPack = name;
        }
    }
}
