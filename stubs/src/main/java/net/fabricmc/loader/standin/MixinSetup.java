// Stand-in for Fabric Loader: boots sponge-mixin and weaves mixins into classes as the JVM loads them.
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.slf4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class MixinSetup {
	private static final Logger LOGGER = LoggerFactory.getLogger("Mixin stand-in");
	private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
			"org/spongepowered/", "org/objectweb/", "net/bytebuddy/", "com/google/", "org/slf4j/", "org/junit/",
			"org/opentest4j/", "org/apiguardian/", "org/joml/", "org/jspecify/", "org/apache/", "net/fabricmc/loader/");

	private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";

	private MixinSetup() {}

	static void install(List<String> configs) throws ReflectiveOperationException {
		Instrumentation instrumentation = ByteBuddyAgent.install();
		MixinBootstrap.init();
		for (String config : configs) Mixins.addConfiguration(config);

		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

		IMixinTransformer transformer = StandInMixinService.transformer();
		if (transformer == null) throw new IllegalStateException("Mixin offered no transformer");

		Set<String> targets = targets(configs);
		// This transformer skips redefinitions, so an already loaded target cannot be woven and
		// start-up fails instead; Fabric Loader avoids the case by loading game classes through
		// its own class loader.
		for (Class<?> loaded : instrumentation.getAllLoadedClasses()) {
			if (targets.contains(loaded.getName())) {
				throw new IllegalStateException("Mixin target " + loaded.getName() + " was loaded before Mixin was set up");
			}
		}

		ClassLoader appLoader = MixinSetup.class.getClassLoader();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
					ProtectionDomain domain, byte[] bytes) {
				// Only first loads through the application class loader are transformed, where
				// Fabric Loader weaves the classes its own loader defines.
				if (loader != appLoader || className == null || redefined != null || skipped(className)) return null;
				String name = className.replace('/', '.');
				try {
					byte[] woven = transformer.transformClassBytes(name, name, bytes);
					if (targets.contains(name)) LOGGER.info("Applied mixins to {}", name);
					return woven == bytes ? null : woven;
				} catch (Throwable t) {
					// The JVM would drop this silently and load the class unwoven.
					LOGGER.error("Mixin failed on {}", name, t);
					// Fabric Loader instead lets a mixin that fails to apply abort start-up; here
					// the failure is only logged.
					return null;
				}
			}
		});
		LOGGER.info("Mixin ready with {} for {}", configs, targets);
	}

	private static Set<String> targets(List<String> configs) {
		Set<String> targets = new HashSet<>();
		for (String config : configs) {
			try (InputStream in = MixinSetup.class.getClassLoader().getResourceAsStream(config)) {
				if (in == null) throw new IllegalStateException("No mixin config " + config + " on the class path");
				JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
				String pkg = json.get("package").getAsString();
				for (String side : List.of("mixins", "client", "server")) {
					if (!json.has(side)) continue;
					for (JsonElement mixin : json.getAsJsonArray(side)) {
						ClassNode node = StandInMixinService.readClass(pkg + "." + mixin.getAsString(), ClassReader.SKIP_CODE);
						if (node.invisibleAnnotations == null) continue;
						for (AnnotationNode annotation : node.invisibleAnnotations) {
							if (annotation.desc.equals(MIXIN)) addTargets(annotation, targets);
						}
					}
				}
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException("Mixin config " + config + " could not be read", e);
			}
		}
		return targets;
	}

	private static void addTargets(AnnotationNode mixin, Set<String> targets) {
		if (mixin.values == null) return;
		for (int i = 0; i < mixin.values.size(); i += 2) {
			String key = (String) mixin.values.get(i);
			if (!key.equals("value") && !key.equals("targets")) continue;
			for (Object target : (List<?>) mixin.values.get(i + 1)) {
				targets.add(target instanceof Type type ? type.getClassName() : target.toString().replace('/', '.'));
			}
		}
	}

	private static boolean skipped(String className) {
		for (String prefix : SKIPPED) {
			if (className.startsWith(prefix)) return true;
		}
		return false;
	}
}
