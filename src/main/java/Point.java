/**
 * Mutable integer 2D point with public fields that are changed in place, plus helpers for rotation
 * about a pivot through the FixedMath sine and cosine tables, a test for containment in the view
 * rectangle, a proximity test, a half-Manhattan distance and midpoints.
 */
public final class Point {
  public int x;
  public int y;
  
  public Point()
  {
    this(0, 0);
  }
  
  public Point(final int xPosition, final int yPosition)
  {
    setPosition(xPosition, yPosition);
  }
  
  public void setPosition(final int xPosition, final int yPosition)
  {
    x = xPosition;
    y = yPosition;
  }
  
  public void rotateAround(final int verticeX,
                           final int verticeY,
                           final int pivotX,
                           final int pivotY,
                           final int degree)
  {
    x = verticeX;
    y = verticeY;
    // For these two step values the vertex is kept as it is and no table lookup is made; any other
    // degree must be a valid index into the tables.
    if (degree == 0 || degree == FixedMath.stepCount) {
      return;
    }
    // The offsets from the pivot are rotated in fixed point as x' = dx·cos − dy·sin and y' =
    // dy·cos + dx·sin, converted back to integers and added to the pivot again.
    final long verticeXDiff = FixedMath.fromInt(verticeX - pivotX);
    final long verticeYDiff = FixedMath.fromInt(verticeY - pivotY);
    final long sin = FixedMath.sinTable[degree];
    final long cos = FixedMath.cosTable[degree];
    final long newXDiff = FixedMath.toInt(FixedMath.mul(verticeXDiff, cos) - FixedMath.mul(verticeYDiff, sin));
    final long newYDiff = FixedMath.toInt(FixedMath.mul(verticeYDiff, cos) + FixedMath.mul(verticeXDiff, sin));
    x = (int) (newXDiff + pivotX);
    y = (int) (newYDiff + pivotY);
  }
  
  public boolean isWithin(final int cameraX, final int cameraY,
                          final int screenWidth, final int screenHeight)
  {
    // The range is half-open: the left and top edges are inside, the right and bottom edges are
    // outside.
    return x >= cameraX && x < cameraX + screenWidth &&
           y >= cameraY && y < cameraY + screenHeight;    
  }
  
  public boolean isNear(final Point other, final int minDistance)
  {
    // This is a square test with a strict limit on each axis, not a circle: with minDistance 6,
    // offsets of (5,5) pass and (6,0) fail.
    return Math.abs(x - other.x) < minDistance && Math.abs(y - other.y) < minDistance;
  }
  
  public int distanceTo(final Point other)
  {
    // Half the Manhattan distance, truncated: from (0,0) to (6,5) gives 11 / 2 = 5.
    return (Math.abs(x - other.x) + Math.abs(y - other.y)) / 2;
  }
  
  public int midpointX(final int otherX)
  {
    // Works from the smaller value so the argument order does not matter: x 10 and otherX 3 give 3
    // + 7/2 = 6.
    return Math.min(x, otherX) + Math.abs(x - otherX) / 2;
  }
  
  public int midpointY(final int otherY)
  {
    return Math.min(y, otherY) + Math.abs(y - otherY) / 2;
  }
}
