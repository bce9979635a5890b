package com.sybelio.router;

/**
 * What a page opened through a Navigator hands back.
 */
public class RouteResult {
}
