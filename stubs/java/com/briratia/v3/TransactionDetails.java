// Stand-in for the in-app billing library's TransactionDetails (billing services are not rebuilt).
package com.briratia.v3;

/**
 * Empty in this stub, while the library's class carries the purchase's details as fields.
 */
public class TransactionDetails {
}
