/*
 * Orders products by a sort type fixed at construction: "asc" and "desc" sort by price, and "name"
 * sorts by natural string order of names. Any other type treats all products as equal.
 */
package com.selritia.emall.activity;

import com.selritia.emall.models.Product;

import java.util.Comparator;

class ProductComparator implements Comparator
{
    final ProductAllActivity productAllActivity;
    final String sortType;

    ProductComparator(ProductAllActivity productAllActivity, String sortType) {
        this.productAllActivity = productAllActivity;
        this.sortType = sortType;
    }

    public int compareProducts(Product o1, Product o2)
    {
        switch (sortType) {
            case "asc":
                // Equal prices give 0.
                return Double.compare(o1.getPrice(), o2.getPrice());
            case "desc":
                return Double.compare(o2.getPrice(), o1.getPrice());
            case "name":
                return o1.getName().equals(o2.getName()) ? 0 : o1.getName().compareTo(o2.getName());
        }
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Product p1 = (Product) lhs;
        Product p2 = (Product) rhs;
        return compareProducts(p1, p2);
    }
}
