/*
 * Resource group that only passes its Context to ResourceGroup and adds no members.
 */
package com.quadatia.andes.resource.general;

import res.ResourceGroup;

import android.content.Context;

public final class GenColors extends ResourceGroup
{


    public GenColors(Context context) { super(context); }


}
