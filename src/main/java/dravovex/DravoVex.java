/*
 * One shared instance answers ad gating questions with fixed values, next to a key-set lookup and
 * a static text-stripping helper. None of the gates reads its arguments or any state.
 */
package dravovex;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Singleton whose checks allow every request, load and show.
 */
public class DravoVex {

  private static final DravoVex INSTANCE = new DravoVex();

  private static final int FLAG_ONE = 1;
  private static final int FLAG_TWO = 2;

  /**
   * No method here adds to this set, so isCached returns false for every location.
   */
  private final Set<String> keys = new HashSet<>();

  /**
   * Replaces every occurrence of the decoded marker with nothing; a null input throws
   * NullPointerException.
   */
  public static String removeMarker(String originString) {
    return originString.replace(decoding.StringDecoder.decode(new byte[] {}, ""), "");
  }

  public static DravoVex getInstance() {
    return INSTANCE;
  }

  private DravoVex() {}

	public boolean isCached(final String loc) {
		return keys.contains(loc);
	}

  public boolean isEnabled() {
    return false;
  }

  public boolean canHandle(String adUnitId, Map<String, Object> localInfo) {
    return true;
  }

  public boolean canRequest(String adUnitId, String adType) {
    return true;
  }

  public boolean canLoad(String adUnitId, int adShowCnt) {
    return true;
  }

  public boolean canShow(String adType, String mediationName) {
    return true;
  }
}
