/*
 * Pairs a count with a list of spans; nothing keeps the two in step.
 */
package com.sybelio.library.live.model;

import java.util.List;

@Deprecated
public class SpanGroup {

    public int count;
    public List<Span> ranges;

}
