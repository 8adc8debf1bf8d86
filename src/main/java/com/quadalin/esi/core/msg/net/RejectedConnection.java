/*
 * Class with no fields or methods; instances carry no data beyond their type.
 */
package com.quadalin.esi.core.msg.net;

public class RejectedConnection {

}
