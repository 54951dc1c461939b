// Stand-in for the youth banner library's Transformer: the page-turn animations (only the plain slide is offered).
package com.youth.banner;

public enum Transformer {
    Default
}
