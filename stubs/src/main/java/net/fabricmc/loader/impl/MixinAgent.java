/*
 * Stand-in for Fabric Loader's launcher (not served here): a Java agent that reads each fabric.mod.json on the
 * class path and weaves its mixin configs into the classes as they load, with the real Mixin and MixinExtras.
 */
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinAgent {

    public static void premain(String arguments, Instrumentation instrumentation) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        List<String> woven = new ArrayList<>(List.of("net/minecraft/"));
        for (JsonObject mod : FabricLoader.getInstance().getAllMods()) {
            for (String config : FabricLoader.entries(mod.get("mixins"), "config")) {
                Mixins.addConfiguration(config);
                // The mixin classes themselves go through Mixin too, which opens their synthetic switch maps.
                woven.add(FabricLoader.readJson(ClassLoader.getSystemResource(config)).get("package").getAsString().replace('.', '/') + "/");
            }
        }
        MixinService.enterDefaultPhase();
        IMixinTransformer transformer = MixinService.createTransformer();
        MixinExtrasBootstrap.init();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || woven.stream().noneMatch(name::startsWith)) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable e) {
                    // The JVM drops what a transformer throws and loads the class unwoven, so it is shown here.
                    System.err.println("Mixin failed to weave " + name);
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }
}
