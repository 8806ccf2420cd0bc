package pattern;

import ab.r_2;

/**
 * Both endpoints sit on row y.
 */
public final class Candidate {

  public final int id;
  public final int[] counts;
  public final r_2[] points;

  public Candidate(final int i, final int[] c, final int l, final int r, final int y) {
    id = i;
    counts = c;
    points = new r_2[2];
    points[0] = new r_2(l, y);
    points[1] = new r_2(r, y);
  }

  @Override
  public final boolean equals(final Object other) {

    if (!(other instanceof Candidate)) {
      return false;
    }

    final Candidate candidate = (Candidate) other;
    // Equality and hash use only id, so counts and points never affect them.
    return this.id == candidate.id;
  }

  @Override
  public final int hashCode() {
    return id;
  }
}
