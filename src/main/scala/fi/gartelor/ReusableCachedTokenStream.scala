/*
 * Records every token state from an input stream once, then replays those states after each reset,
 * so one analysis can be read many times; fill must come before reset, and reset before
 * incrementToken.
 */
package fi.gartelor

import org.apache.lucene.analysis.TokenStream
import org.apache.lucene.util.AttributeSource
import org.apache.lucene.util.AttributeSource.State
import scala.collection.mutable.ArrayBuffer

/** a reusable [[org.apache.lucene.analysis.TokenStream]] which is used to cache the token stream */
class ReusableCachedTokenStream(as: AttributeSource) extends TokenStream(as) {
  private val cache = ArrayBuffer[State]()
  private var iterator: Iterator[State] = _
  private var finalState: State = _

  def fill(input: TokenStream): Unit = try {
    input.reset()
    cache.clear()

    while (input.incrementToken()) {
      cache += captureState()
    }
    input.end()
    // Captured after input.end(), so end() can restore the stream's final attributes.
    finalState = captureState()
  } finally input.close()

  override def reset(): Unit =
    // Every reset restarts replay from the first cached token.
    iterator = cache.iterator

  override def end(): Unit =
    if (finalState != null) restoreState(finalState)

  final override def incrementToken(): Boolean =
    if (iterator.hasNext) {
      restoreState(iterator.next)
      true
    } else {
      false
    }
}
