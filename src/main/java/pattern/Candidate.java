/*
 * Holds one pattern hit on a single image row: an id, its run counts, and two points at x = l and
 * x = r on row y.
 */
package pattern;

import com.google.zxing.ResultPoint;

public final class Candidate {

  public final int id;
  public final int[] counts;
  public final ResultPoint[] points;

  public Candidate(final int i, final int[] c, final int l, final int r, final int y) {
    id = i;
    // The counts array is stored by reference, so later changes to it by the caller show through.
    counts = c;
    points = new ResultPoint[2];
    points[0] = new ResultPoint(l, y);
    points[1] = new ResultPoint(r, y);
  }

  @Override
  public final boolean equals(final Object other) {

    if (!(other instanceof Candidate)) {
      return false;
    }

    final Candidate candidate = (Candidate) other;
    // Only id decides equality and hashCode, so candidates with equal ids but different points are
    // equal.
    return this.id == candidate.id;
  }

  @Override
  public final int hashCode() {
    return id;
  }
}
