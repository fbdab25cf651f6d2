/*
 * Shared text helpers: number display, lenient parsing of field input, dimension ids and relative
 * times.
 */
package dev.syrelin.vhtoolforge.gui;

import dev.syrelin.vhtoolforge.stat.Stats;

import iskallia.vault.item.tool.ToolMaterial;

import java.util.Locale;

import net.minecraft.client.resources.language.I18n;

/// Text formatting shared by the tabs.
final class Format {

	static String materialName(ToolMaterial m) {
		return I18n.m_118938_(m.getDescription());
	}

	/// Display name for a stat id.
	static String title(String id) {
		return Stats.name(id.toLowerCase());
	}

	static String trim(double v) {
		// Whole values print with no decimals. Other values round to two places and drop trailing
		// zeros, so 2.50 becomes 2.5 and 1.234 becomes 1.23.
		if (v == Math.rint(v)) return String.valueOf((long) v);
		String s = String.format(Locale.ROOT, "%.2f", v);
		while (s.endsWith("0")) s = s.substring(0, s.length() - 1);
		if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
		return s;
	}

	static Integer parseInt(String v) {
		try {
			// The text is parsed as a double and then truncated, so 3.9 gives 3 and -2.5 gives -2.
			// Blank or unparsable text gives null.
			return v == null || v.isBlank() ? null : (int) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static Double parseDouble(String v) {
		try {
			// A lone dot, as typed mid-entry, counts as empty.
			return v == null || v.isBlank() || v.equals(".") ? null : Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String shortDim(String dim) {
		if (dim == null) return "";
		int i = dim.indexOf(':');
		return i < 0 ? dim : dim.substring(i + 1);
	}

	static String ago(long t) {
		// Example: 125 seconds reads as 2 minutes ago. A future t gives a negative count, which
		// reads as just now.
		long s = (System.currentTimeMillis() - t) / 1000;
		if (s < 60) return I18n.m_118938_("gui.vhtoolforge.time.just_now");
		if (s < 3600) return I18n.m_118938_("gui.vhtoolforge.time.min_ago", s / 60);
		if (s < 86400) return I18n.m_118938_("gui.vhtoolforge.time.hours_ago", s / 3600);
		return I18n.m_118938_("gui.vhtoolforge.time.days_ago", s / 86400);
	}

	private Format() {}
}
