/*
 * Hit-tests a point against text laid out over lines lineIndex through lineCount of a KeyHolder
 * view. Each line's position comes from the view's top padding, lineHeight and lineSpacing, and
 * minX and maxX bound the start and end edges.
 */
package app.text;

/**
 * 计算文本行触摸区域
 */
public final class LineTouchArea {

  public LineTouchArea(KeyHolder keyHolder) {
    this.view = keyHolder;
    this.minX = -1;
    this.maxX = -1;
    this.lineIndex = -1;
    this.lineCount = -1;
  }

  public final KeyHolder view;

  public final int minX;

  public final int maxX;

  public final int lineIndex;

  public final int lineCount;

  /**
   * 判断指定坐标是否位于文本行触摸区域内
   */
  public final boolean containsPoint(int x, int y) {
    // 计算文本行的顶部位置、底部位置
    int paddingTop = view.getPaddingTop();
    if (lineIndex > 1) {
      paddingTop += ((view.lineHeight) + (view.lineSpacing)) * (lineIndex - 1);
    }
    // Bottom of the last line. With paddingTop 10, lineHeight 40, lineSpacing 5, lineIndex 2 and
    // lineCount 3, the top is 10 + 45 = 55 and the bottom is 10 + 2*45 + 40 = 140.
    int paddingTop2 = view.getPaddingTop() + ((lineCount - 1) * ((view.lineHeight) + (view.lineSpacing))) + (view.lineHeight);
    // 检查指定坐标是否位于文本行的顶部位置和底部位置之间
    if (y < paddingTop || y > paddingTop2) {
      return false;
    }
    int i = lineIndex;
    int i2 = lineCount;
    // On a single line, x must lie within minX..maxX.
    if (i == i2) {
      if (x < minX || x > maxX) {
        return false;
      }
    } else {
      // Between the first and last line bands, a two-line area still limits x to minX..maxX, while
      // longer areas accept any x.
      if (y > ((view.lineHeight) + paddingTop) && y < (paddingTop2 - (view.lineHeight))) {
        if (i2 - i == 1) {
          if (x < minX || x > maxX) {
            return false;
          }
        }
      } else if (y <= (view.lineHeight) + paddingTop) {
        // In the first line band only the start edge minX limits x.
        if (x < minX) {
          return false;
        }
      } else {
        // In the last line band only the end edge maxX limits x.
        if (x > maxX) {
          return false;
        }
      }
    }
    return true;
  }


}
