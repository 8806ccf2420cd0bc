/*
 * Base for ZXing OneDReader subclasses that gives each instance fixed-size count, weight and
 * distance arrays. It adds static helpers that match run widths against patterns, nudge a count by
 * its weight, and check width ratios.
 */
package pattern;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class PatternDecoder extends OneDReader {

  public final int[] counts;
  public final int[] fineCounts;
  public final float[] weights;
  public final float[] distances;
  public final int[] leftCounts;
  public final int[] rightCounts;

  public PatternDecoder() {
    counts = new int[4];
    fineCounts = new int[8];
    weights = new float[4];
    distances = new float[4];
    // leftCounts and rightCounts each get half of fineCounts' length, which is four entries
    // apiece.
    leftCounts = new int[fineCounts.length / 2];
    rightCounts = new int[fineCounts.length / 2];
  }

  // Returns the index of the first pattern that is close enough to the strip.
  public static int findBestMatch(final int[] strip, final int[][] patterns) throws NotFoundException {
    for (int i = 0; i < patterns.length; i++) {
      // The first pattern scoring under .2 wins even if a later one scores lower; no match, or an
      // empty pattern list, throws NotFoundException.
      final float bsProb = patternMatchVariance(strip, patterns[i], .45f);
      if (bsProb < .2f) {
        return i;
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  public static void decrementMinimum(final int[] count, final float[] weights) {

    // Finds the smallest weight, keeping the first one on ties, and lowers that count by one.
    // weights must be at least as long as count. For example, weights 0.3, 0.1, 0.1, 0.5 pick
    // index 1.
    float f = weights[0];
    int n = 0;

    for (int i = 1; i < count.length; i++) {
      if (weights[i] < f) {
        f = weights[i];
        n = i;
      }
    }

    count[n]--;
  }

  public static void incrementMaximum(final int[] count, final float[] weights) {

    // This mirrors decrementMinimum: the count at the first largest weight is raised by one.
    float f = weights[0];
    int n = 0;

    for (int i = 1; i < count.length; i++) {
      if (weights[i] > f) {
        f = weights[i];
        n = i;
      }
    }

    count[n]++;
  }

  public static boolean isValidRatio(final int[] toValidate) {
    final int w1 = toValidate[0] + toValidate[1];
    // The first two counts must make up between 19/24 (about 0.79) and 25/28 (about 0.89) of the
    // total. For example, {4,4,1,1} gives 0.8 and passes. All zeros give NaN, which fails the
    // check.
    final float r = (float) w1 / (w1 + toValidate[2] + toValidate[3]);
    if (!(r >= (19f) / 24f && r <= (25f) / 28f)) return false;

    int i = Integer.MAX_VALUE;
    int n = Integer.MIN_VALUE;

    for (final int c : toValidate) {

      if (c > n) {
        n = c;
      }

      if (c < i) {
        i = c;
      }
    }

    // The largest count must stay below ten times the smallest, so any zero count fails.
    return (n < 10 * i);
  }
}
