/*
 * Binds one approving-user row: the user's code and name go into two TextViews, and the selection
 * flag picks the root's background. Each setter stores its variable, sets its own dirty bit under
 * the object's lock and requests a rebind. executeBindings then updates only the views whose
 * inputs changed: bit 0x1 marks a new selection flag, 0x2 a new user, and 0x4 a full refresh.
 */
package br.linx.dmscore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import br.linx.dmscore.BR;
import br.linx.dmscore.R;
import br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao;

public class ItemModuloOrcamentoUsuarioAprovacaoBindingImpl extends ItemModuloOrcamentoUsuarioAprovacaoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every mapped view carries a binding expression, so no extra id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Every bit starts set, so the binding reports pending work until invalidateAll narrows it to
     * 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemModuloOrcamentoUsuarioAprovacaoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root ConstraintLayout at 0, the code text at 1 and the name text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemModuloOrcamentoUsuarioAprovacaoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.itemUsuarioCodigo.setTag(null);
        this.itemUsuarioNome.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and it falls inside both masks used in
                // executeBindings, so the texts and the background are redrawn.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes the two variable ids to their setters and returns false for any other id.
        if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (BR.usuario == variableId) {
            setUsuario((br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 affects only the background, so changing the selection leaves the texts
            // untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setUsuario(@Nullable br.linx.dmscore.model.oficinasempapel.UsuarioAprovacao Usuario) {
        this.mUsuario = Usuario;
        synchronized(this) {
            // Bit 0x2 affects only the code and name texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.usuario);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private android.graphics.drawable.Drawable resolveSelectableItemBackground() {
        // The drawable comes from the root view's theme. The TypedArray is recycled right after
        // reading, because it is a pooled resource.
        android.content.res.TypedArray a = mboundView0.getContext().obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackground});
        android.graphics.drawable.Drawable d = a.getDrawable(0);
        a.recycle();
        return d;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        UsuarioAprovacao usuario = mUsuario;
        boolean isSelectedSafeUnbox = false;
        int mboundView0Background = 0;
        int usuarioCodigo = 0;
        java.lang.String usuarioNome = null;
        java.lang.String javaLangStringUsuarioCodigo = null;

        // Mask 0x5 means a new selection flag or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {
                // read safeUnbox(isSelected)
                isSelectedSafeUnbox = ViewDataBinding.safeUnbox(isSelected);
            if((dirtyFlags & 0x5L) != 0) {
                if(isSelectedSafeUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read isSelected ? @color/linx_cinza_cool_gray_claro : android.R.attr.selectableItemBackground
                mboundView0Background = ((isSelectedSafeUnbox) ? (getColorFromResource(mboundView0, R.color.linx_cinza_cool_gray_claro)) : (android.R.attr.selectableItemBackground));
        }
        // Mask 0x6 means a new user or a full refresh. A null user shows code "0" and a null name.
        if ((dirtyFlags & 0x6L) != 0) {
                if (usuario != null) {
                    // read usuario.codigo
                    usuarioCodigo = usuario.getCodigo();
                    // read usuario.nome
                    usuarioNome = usuario.getNome();
                }

                // read String.valueOf(usuario.codigo)
                javaLangStringUsuarioCodigo = java.lang.String.valueOf(usuarioCodigo);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.itemUsuarioCodigo, javaLangStringUsuarioCodigo);
            TextViewBindingAdapter.setText(this.itemUsuarioNome, usuarioNome);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A selected row gets the color resource wrapped as a drawable. Otherwise the theme's
            // selectable background is resolved fresh, so a null or false flag restores the normal
            // touch feedback.
            ViewBindingAdapter.setBackground(this.mboundView0, isSelectedSafeUnbox ? Converters.convertColorToDrawable(mboundView0Background) : resolveSelectableItemBackground());
        }
    }
}
