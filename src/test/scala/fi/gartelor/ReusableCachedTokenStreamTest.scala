/*
 * Checks that a cached token stream replays identical terms and end offset on each pass, and that
 * refilling replaces earlier tokens.
 */
package fi.gartelor

import org.apache.lucene.analysis.standard.StandardAnalyzer
import org.apache.lucene.analysis.tokenattributes.{CharTermAttribute, OffsetAttribute}
import org.junit.{Assert, Test}

class ReusableCachedTokenStreamTest {
  @Test def replaysAndRefills(): Unit = {
    val analyzer = new StandardAnalyzer()
    val input = analyzer.tokenStream("f", "x y  ")
    val cached = new ReusableCachedTokenStream(input)
    def replay() = {
      var out = ""
      cached.reset()
      while (cached.incrementToken()) out += cached.getAttribute(classOf[CharTermAttribute]) + " "
      cached.end()
      // Read after end(), giving the final offset: 5 for "x y  ", trailing spaces included.
      out + cached.getAttribute(classOf[OffsetAttribute]).endOffset
    }
    cached.fill(input)
    Assert.assertEquals("x y 5x y 5", replay() + replay())
    cached.fill(analyzer.tokenStream("f", "z"))
    // Only "z" and offset 1 appear, so the second fill drops x and y.
    Assert.assertEquals("z 1", replay())
  }
}
