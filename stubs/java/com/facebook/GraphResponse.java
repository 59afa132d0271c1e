// Stand-in for the Facebook SDK (com.facebook): the response of a Graph request (no content here).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
