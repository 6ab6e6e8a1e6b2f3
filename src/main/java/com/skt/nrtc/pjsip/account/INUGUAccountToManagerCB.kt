/*
 * Marker subtype of IAccountToManagerCB that adds no members.
 */
package com.skt.nrtc.pjsip.account

interface INUGUAccountToManagerCB : IAccountToManagerCB
