/*
 * Integer coordinate pair compared by value, whose text form is x(y), for example 3(4).
 */
package pattern;

public class Point {
  public final int x;
  public final int y;

  public Point(final int x, final int y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public final boolean equals(final Object other) {
    if (!(other instanceof Point)) {
      return false;
    }
    final Point point2 = (Point) other;
    return x == point2.x && y == point2.y;
  }

  @Override
  public final int hashCode() {
    // XOR gives equal points equal hashes. Mirrored points such as (1,2) and (2,1) share hash 3
    // but are still unequal.
    return x ^ y;
  }
  @Override
  public final String toString() {
    return x + "(" + y + ")";
  }
}
