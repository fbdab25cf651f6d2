package dev.syrelin.vhtoolforge.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.syrelin.vhtoolforge.VHToolForge;
import dev.syrelin.vhtoolforge.model.Jewel;
import dev.syrelin.vhtoolforge.model.Settings;
import dev.syrelin.vhtoolforge.model.Source;
import dev.syrelin.vhtoolforge.util.ModPaths;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

/// One save per Minecraft world / server, holding everything found there.
public final class Store {

	/**
	 * Pretty printing keeps the save files readable by hand.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	public Settings settings = new Settings();
	public List<Source> sources = new ArrayList<>();
	public List<Jewel> jewels = new ArrayList<>();

	/// Active order, or null when the plan is still live. Locking copies the
	/// selected jewels here, so the plan survives re-scans of their sources.
	public List<Jewel> plan;

	/// Jewel ids already picked up.
	public Set<String> collected = new LinkedHashSet<>();

	/**
	 * Transient, so it is never written to or read from the JSON; load() sets it from the key the
	 * file was found under.
	 */
	private transient String worldKey;

	private static Store current;

	/// Current world's store, reloading from disk when the world changed.
	public static Store get() {
		String key = worldKey();
		// A changed key means a different world or server; the old store is dropped here without a
		// save.
		if (current == null || !key.equals(current.worldKey)) {
			current = load(key);
		}
		return current;
	}

	/// Disk-safe id for this world.
	private static String worldKey() {
		var mc = Minecraft.m_91087_();
		String raw;
		ServerData server = mc.m_91089_();
		if (server != null) {
			raw = "server_" + server.f_105363_;
		} else if (mc.m_91092_() != null) {
			raw = "local_" + mc.m_91092_().m_129910_().m_5462_();
		} else {
			raw = "unknown";
		}
		// Characters outside letters, digits, dot, dash and underscore become '_': "local_a b:1"
		// turns into "local_a_b_1". Different raw names can end up as the same key.
		return raw.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	private static Path file(String key) {
		return ModPaths.dataDir().resolve(key + ".json");
	}

	private static Store load(String key) {
		Path f = file(key);
		Store s = null;
		// A missing file, unreadable JSON or an empty file (Gson returns null) all fall back to an
		// empty store.
		if (Files.isRegularFile(f)) {
			try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
				s = GSON.fromJson(r, Store.class);
			} catch (Exception e) {
				VHToolForge.LOG.error("Could not read {}; starting empty", f, e);
			}
		}
		if (s == null) {
			s = new Store();
		}
		// Gson leaves fields null when their keys are absent from the file, so each one is filled
		// here.
		if (s.settings == null) s.settings = new Settings();
		if (s.sources == null) s.sources = new ArrayList<>();
		if (s.jewels == null) s.jewels = new ArrayList<>();
		if (s.collected == null) s.collected = new LinkedHashSet<>();
		s.worldKey = key;
		return s;
	}

	public void save() {
		Path f = file(worldKey);
		try {
			Files.createDirectories(f.getParent());
			// Temp-then-move, so a crash mid-write never eats the previous save.
			Path tmp = f.resolveSibling(f.getFileName() + ".tmp");
			try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
				GSON.toJson(this, w);
			}
			// If the write or the move throws, the error is logged and the previous file stays as
			// it was.
			Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (Exception e) {
			VHToolForge.LOG.error("Could not save {}", f, e);
		}
	}

	/**
	 * Linear search; returns null when no source has the key.
	 */
	public Source source(String key) {
		for (Source s : sources) {
			if (s.key.equals(key)) return s;
		}
		return null;
	}

	/// Replace a source's scan: its old jewels are dropped before the new ones go in.
	public void replaceSource(Source src, List<Jewel> found) {
		Source old = source(src.key);
		if (old != null) {
			// Keep the enabled flag across re-scans.
			src.enabled = old.enabled;
			sources.remove(old);
		}
		// The re-scanned source always goes to the end of the list.
		sources.add(src);
		// Drops by source key, not by the new list, so jewels the re-scan no longer finds
		// disappear. The plan holds its own list and keeps them.
		jewels.removeIf(j -> src.key.equals(j.sourceKey));
		jewels.addAll(found);
		save();
	}

	/// Forget a source and its jewels. Leaves the plan alone.
	public void forgetSource(String key) {
		sources.removeIf(s -> s.key.equals(key));
		jewels.removeIf(j -> key.equals(j.sourceKey));
		save();
	}

	public void lockPlan(List<Jewel> selected) {
		// Copies the list, so later changes to the caller's selection do not reach the plan.
		plan = new ArrayList<>(selected);
		// A new plan starts with nothing collected.
		collected.clear();
		save();
	}

	public void unlockPlan() {
		plan = null;
		collected.clear();
		save();
	}

	/// Plan jewels from a given source that are not collected yet.
	public List<Jewel> toCollect(String sourceKey) {
		List<Jewel> out = new ArrayList<>();
		// No locked plan means nothing to collect.
		if (plan == null) return out;
		for (Jewel j : plan) {
			if (sourceKey.equals(j.sourceKey) && !collected.contains(j.id)) {
				out.add(j);
			}
		}
		return out;
	}

	/// Removes the first jewel with the given id.
	public void removeJewel(String id) {
		// Only the first match goes; later jewels with the same id stay. This does not save, so
		// the caller must.
		Iterator<Jewel> it = jewels.iterator();
		while (it.hasNext()) {
			if (it.next().id.equals(id)) {
				it.remove();
				break;
			}
		}
	}
}
