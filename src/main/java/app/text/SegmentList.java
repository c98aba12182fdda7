/*
 * Ordered TextSegments produced by TextParser.parse; limit records the scanned length that a
 * cached result must match.
 */
package app.text;

import java.util.ArrayList;

/**
 * 文本分析结果
 *
 */
public final class SegmentList {
  // 每一个元素都是一个 TextSegment 实例，表示不同的文本片段
  public final ArrayList segments;
  public final int mode;
  public final int limit;

  public SegmentList(int maxLimit) {
    this.mode = 0;
    this.limit = maxLimit;
    // 初始化片段列表
    segments = new ArrayList();
  }

  public final void addSegment(TextSegment seg) {
    if (seg.type == 2) {
    }
    // 将片段添加到片段列表中
    segments.add(seg);
  }
}
