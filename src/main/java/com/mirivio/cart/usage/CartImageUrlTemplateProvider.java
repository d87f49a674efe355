/*
 * Supplies the image URL template that cart item images are built from.
 */
package com.mirivio.cart.usage;

public interface CartImageUrlTemplateProvider {
    String getImageUrlTemplate();
}
