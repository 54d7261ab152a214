package adstubs;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in fill for the ad SDK stand-ins. The system property ads.inventory names a text file, one
 * ad a line: unitId|title|body|iconUrl|coverUrl. The lines of one unit id are served in turn,
 * wrapping round; a unit id with no line, or no file, gets no fill.
 */
public final class Inventory {
	private static final Map<String, Integer> served = new HashMap<>();

	/** The next ad's fields for unitId, or null when there is no fill. */
	public static synchronized String[] next(String unitId) {
		List<String[]> ads = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("ads.inventory", "")))) {
				String[] fields = line.split("\\|", -1);
				if (fields.length == 5 && fields[0].equals(unitId))
					ads.add(fields);
			}
		} catch (IOException e) {
			return null;
		}
		if (ads.isEmpty())
			return null;
		int turn = served.getOrDefault(unitId, 0);
		served.put(unitId, turn + 1);
		return ads.get(turn % ads.size());
	}

	/** Loads answer on the main looper, as the SDKs do. */
	public static void answer(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
