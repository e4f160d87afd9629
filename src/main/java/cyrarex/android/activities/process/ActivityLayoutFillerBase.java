/*
 * Fills an activity's content view. applyLayout asks the subclass for a built root view and sets
 * it as content; when there is none, it falls back to the subclass's layout resource id. Helper
 * methods inflate a layout into an optional parent and look up views by a nullable id, so
 * subclasses can build pattern layouts.
 */
package cyrarex.android.activities.process;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityLayoutFiller;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;

public abstract class ActivityLayoutFillerBase implements IActivityLayoutFiller {
	public ActivityLayoutFillerBase(){
		
	}
	
	@Override
	public final  void applyLayout(){
		this.applyResult(this.applyLayoutPattern());
	}
	
	
	
	
	/**
	 * A root view takes priority over the resource id. If both are null, the content view is left
	 * unchanged.
	 */
	private  void applyResult(View root){
		if(root!=null){
			this.getTargetActivity().getActivity().setContentView(root);
		}else if(this.getSpecificLayoutResId()!=null){
			this.getTargetActivity().getActivity().setContentView(this.getSpecificLayoutResId().intValue());
		}
	}
	
	protected   final  View inflatViewIntoOptionalContainer(int layoutId,ViewGroup parentContainer){
		// Inflating with attachToRoot false still uses the parent's layout params; the view is
		// then added to the parent here. With a null parent, a detached view is returned.
		View root=getInflater().inflate(layoutId, parentContainer,false);
		if(parentContainer!=null){
			parentContainer.addView(root);
		}
		return root;
	}
	
	protected final View retrieveViewById(View root,Integer id){
		// A null id means there is no view to find, so null is returned instead of searching.
		if(id==null){
			return null;
		}
		
		if( root==null){
			// Without a root, the search covers the whole window, starting at its decor view.
			root=this.getTargetActivity().getActivity().getWindow().getDecorView();
		}
		
		return root.findViewById(id);						
	}
	
	
	protected final ViewGroup retrieveViewGroupById(View root,Integer id){
		View found=retrieveViewById(root,id);
		
		// A view that exists but is not a ViewGroup is treated as not found and returns null.
		return found!=null && found instanceof ViewGroup?(ViewGroup)found:null;
	}
	
	
	
	
	
	/*********************************************Abstraction for direct Override**************************************************************/
	
	
	
	protected abstract IActivityExtender getTargetActivity();
	
	protected abstract Integer  getSpecificLayoutResId();
	
	
	protected abstract IPatternLayoutInfo getLayoutInfo();
	
	protected abstract LayoutInflater getInflater();
	
	
	
	
	/**
	 * how to apply layout.
	 */
	protected View applyLayoutPattern(){
		// The default builds nothing, so applyResult falls back to getSpecificLayoutResId.
		return null;
	}

}
