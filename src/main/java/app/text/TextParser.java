/*
 * Splits text into an ordered SegmentList of plain runs (type 1), ClickableLinkSpan links (type 4,
 * each holding a nested SegmentList from a recursive parse) and line breaks (type 5). A top-level
 * call first collects and sorts the link span ranges of a Spannable. It then scans characters,
 * flushing pending plain text whenever a link, '[' or newline begins. Results are stored in cache,
 * keyed by the input, only when the text has no link spans and the call is not nested. cache must
 * be set before parse is called.
 */
package app.text;

import android.text.Spannable;
import android.util.LruCache;

import java.util.Arrays;
import java.util.HashMap;

import T2.SpanComparator;
import app.span.ClickableLinkSpan;
import v2.TouchSpanDispatcher;

public final class TextParser {
  public TouchSpanDispatcher styleSource;
  /**
   * Keyed by input text; it is read and filled only for top-level parses without links.
   */
  public LruCache cache;
  public static final HashMap spanCache = new HashMap(4);
  public static final TouchSpanDispatcher recentCache = new TouchSpanDispatcher(20);

  // 将文本解析为片段列表（普通文本、链接、换行）
  public final SegmentList parse(CharSequence inputText, int maxLength, boolean isNested) {
    // Returns null when D7.d_2.s reports true for the input.
    if (D7.d_2.s(inputText)) {
      return null;
    }

    // Empty text or a non-positive maxLength throws IllegalArgumentException.
    if (inputText.length() <= 0) {
      throw new IllegalArgumentException(new String("start must >= 0 and < text.length"));
    }
    if (maxLength <= 0) {
      throw new IllegalArgumentException(new String("end must > start"));
    }

    final int textLength = inputText.length();
    // The scan stops at the smaller of maxLength and the text length; maxLength 100 on a 12-char
    // text gives 12.
    int processedEnd = maxLength > textLength ? textLength : maxLength;
    int customSpansLength = 0;
    int[] spanRanges = null;
    ClickableLinkSpan[] customSpans = null;

    boolean hasCustomSpans = false;

    // inputText是一个文本
    // 如果文本中包含可点击超链接
    // 首先记录每个超链接开始的索引和结束索引，存储在spanRanges
    if (!isNested && inputText instanceof Spannable) {
      // Nested calls skip this block, so the text inside a link is split only by brackets and
      // newlines.
      Spannable spannable = (Spannable) inputText;
      customSpans =
          spannable.getSpans(0, inputText.length() - 1, ClickableLinkSpan.class);
      SpanComparator comparator = new SpanComparator(1, spannable);
      // 排序
      Arrays.sort(customSpans, comparator);
      customSpansLength = customSpans.length;
      hasCustomSpans = customSpansLength > 0;
      if (hasCustomSpans) {
        // Starts and ends alternate: links at 3..7 and 10..14 give {3, 7, 10, 14}.
        spanRanges = new int[customSpansLength * 2];
        int currentIndex = 0;
        for (ClickableLinkSpan span : customSpans) {
          int startIndex = currentIndex * 2;
          // 记录每个自定义跨度的起始位置
          int i = spannable.getSpanStart(span);
          spanRanges[startIndex] = i;
          // 记录每个自定义跨度的结束位置
          int j = spannable.getSpanEnd(span);
          spanRanges[startIndex + 1] = j;
          currentIndex++;
        }
      }
    }

    // A hit also needs the same limit, so a different maxLength on the same text parses again.
    SegmentList cachedResult = (SegmentList) cache.get(inputText);

    // 检查缓存中是否存在输入文本对应的 SegmentList
    if (
        !hasCustomSpans &&
            cachedResult != null &&
            cachedResult.mode == 0 &&
            processedEnd == cachedResult.limit
    ) {
      // 如果缓存中存在符合条件的 SegmentList，直接返回该结果
      return cachedResult;
    }

    // 当前待输出片段的起始位置
    int currentEnd = 0;

    boolean isInBracket = false;

    // 当前正在处理的自定义跨度的起始位置和结束位置
    int customSpanStart = Integer.MAX_VALUE, customSpanEnd = Integer.MAX_VALUE;
    int currentSpanIndex = -1;
    if (customSpans != null && customSpans.length > 0) {
      // 如果存在自定义跨度，则设置相关变量的值
      currentSpanIndex = 0;
      customSpanStart = spanRanges[0];
      customSpanEnd = spanRanges[1];
    }
    // 创建一个新的 SegmentList 实例，用于存储解析后的片段
    SegmentList segmentList = new SegmentList(processedEnd);

    int position = 0;
    while (position < processedEnd) {
      // 检测到自定义跨度的起始位置
      if (position == customSpanStart) {
        // 处理span之前的文本片段
        // 如果自定义span之前存在有普通文本
        if (position - currentEnd > 0) {
          if (isInBracket) {
            isInBracket = false;
          }
          // 创建文本片段并添加到segmentList
          segmentList.addSegment(TextSegment.fromText(inputText.subSequence(currentEnd, position)));
        }
        // The link's text is parsed on its own with isNested true, so it is neither cached nor
        // searched again for links.
        CharSequence subSequence = inputText.subSequence(customSpanStart, customSpanEnd);
        ClickableLinkSpan matchedSpan = customSpans[currentSpanIndex];
        TextSegment e = new TextSegment();
        // 创建一个新的链接片段，类型为 4
        // 递归地调用当前方法，用于解析自定义跨度的子文本
        e.type = 4;
        // 存储自定义跨度的子文本的解析结果
        e.span = parse(subSequence, subSequence.length(), true);
        segmentList.addSegment(e);

        // 移动到下一个自定义跨度
        currentSpanIndex += 1;
        // Position jumps to the link's end, skipping its characters in this scan; currentEnd moves
        // with it so the link text is not flushed again as plain text.
        if (currentSpanIndex >= customSpans.length) {
          // 如果已处理完所有自定义跨度，将相关变量更新为默认值
          position = customSpanEnd;
          currentEnd = position;
          customSpanStart = Integer.MAX_VALUE;
          customSpanEnd = Integer.MAX_VALUE;
        } else {
          // 从当前跨度的结束位置继续，并读取下一个跨度的起始和结束位置
          currentEnd = customSpanEnd;
          customSpanStart = spanRanges[currentSpanIndex * 2];
          customSpanEnd = spanRanges[currentSpanIndex * 2 + 1];
          position = currentEnd;
        }
      } else {
        // 当前处理的字符
        char currentChar = inputText.charAt(position);

        // 如果当前字符是起始括号
        if (currentChar == 91) {

          // 处理起始括号之前的文本片段
          if (position - currentEnd > 0) {
            // Text before '[' is flushed, and currentEnd moves to the '[' so the bracket starts a
            // new pending run.
            TextSegment e2 = TextSegment.fromText(inputText.subSequence(currentEnd, position));
            segmentList.addSegment(e2);
          }
          isInBracket = true;
          currentEnd = position;
          position++;
        } else {
          // 如果当前字符是结束括号
          TouchSpanDispatcher lruCache = styleSource;
          // A ']' closes a bracket only while isInBracket holds; the bracketed text stays in the
          // pending run from currentEnd and is flushed with the next plain segment.
          if (currentChar == ']' && isInBracket) {
            int position2 = position + 1;
            if (position2 - currentEnd > 0) {
              CharSequence subSequence2 = inputText.subSequence(currentEnd, position2);
              subSequence2.toString();
              lruCache.getClass();
            }
            isInBracket = false;
            position = position2;
          } else if (currentChar == '\n') {
            // 换行符处理
            if (isInBracket) {
              isInBracket = false;
            }

            // 处理换行符之前的文本片段
            int i5 = position - currentEnd;
            if (i5 > 0) {
              TextSegment fromText = TextSegment.fromText(inputText.subSequence(currentEnd, position));
              segmentList.addSegment(fromText);
            }

            // 换行片段
            TextSegment e3 = new TextSegment();
            e3.type = 5;
            segmentList.addSegment(e3);
            // Skips the '\n' itself, so it appears only as the type 5 segment.
            currentEnd = position + 1;
            position = currentEnd;
          } else {
            // 括号内超过 8 个字符时不再视为括号
            if (!isInBracket || position - currentEnd > 8) {
              // With '[' at index 0 and no ']', index 9 gives 9 > 8, so the flag clears and a
              // later ']' is treated as plain text.
              isInBracket = false;
              lruCache.getClass();
              int charCount = Character.charCount(Character.codePointAt(inputText, position));
              if (charCount < processedEnd) {
                Character.codePointAt(inputText, charCount);
              }
            }
            position += 1;
          }
        }
      }
    }

    // 处理剩余的文本片段
    if (currentEnd < processedEnd) {
      // The tail runs to the full text length, not to processedEnd, so characters past maxLength
      // join the last plain segment.
      TextSegment e4 = TextSegment.fromText(inputText.subSequence(currentEnd, textLength));
      segmentList.addSegment(e4);
    }
    // 如果文本没有自定义超链接
    // 且没有递归解析
    if (!hasCustomSpans && !isNested) {
      // Stored only under the same condition that allows a cache hit before the scan: no link
      // spans and not nested.
      cache.put(inputText, segmentList);
    }
    return segmentList;
  }


}
