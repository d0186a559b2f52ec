/*
 * Shows up to ten photos attached to a pipeline report and lets the user add or remove them,
 * keeping the list in a PipelineViewModel scoped to the host activity. The photo button opens a
 * chooser that offers either the gallery or a camera shot written to a new file. The result is
 * passed to Utils.transBase64 and then to setSinglePhotoArray. The fragment observes
 * getPhotoArray, caches the latest array in photoArray, and redraws ten thumbnails, their delete
 * buttons and a large preview from each entry's Img string. A delete button removes its index from
 * the cached array and writes the array back with setPhotoArray.
 */
package com.dallebex.taoyuancg2023.ui.pipeline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dallebex.taoyuancg2023.R;
import com.dallebex.taoyuancg2023.databinding.FragmentPhotoBinding;
import com.dallebex.taoyuancg2023.utils.Utils;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PipelinePhotoFragment extends Fragment {
    FragmentPhotoBinding binding;
    /**
     * Content URI of the file made by createImageFile, handed to the camera as EXTRA_OUTPUT; the
     * result callback reads it when the returned intent carries no URI.
     */
    Uri outsidePhotoUri;
    /**
     * Absolute path of that same file, set only by createImageFile; used when the result comes
     * back with no intent at all.
     */
    String currentPhotoPath;
    PipelineViewModel viewModel;
    /**
     * Last non-null array delivered by the getPhotoArray observer; the delete buttons mutate this
     * same object before passing it to setPhotoArray.
     */
    JsonArray photoArray;

    /**
     * Captured in onViewCreated so the result callback can pass a context to Utils.transBase64.
     */
    private Context mContext;

    /**
     * Registered during construction, because the AndroidX result API requires registration before
     * the fragment is created.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    // A cancelled or failed pick does nothing, so the photo list stays as it was.
                    if (resultCode == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // A gallery pick returns the chosen image's URI as the intent data.
                            if (data.getData() != null) {
                                viewModel.setSinglePhotoArray(Utils.transBase64(mContext, data.getData().toString()));
                            } else {
                                // A camera shot taken with EXTRA_OUTPUT can return an intent with
                                // no URI; the image is then in the file behind outsidePhotoUri.
                                viewModel.setSinglePhotoArray(Utils.transBase64(mContext, outsidePhotoUri.toString()));
                            }
                        } else if (currentPhotoPath.length() > 0) {
                            File f = new File(currentPhotoPath);
                            viewModel.setSinglePhotoArray(Utils.transBase64(mContext, Uri.fromFile(f).toString()));
                        }
                    }
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPhotoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // Scoped to the activity, so the same instance is shared with other fragments that fetch
        // it this way, such as PipelinePreViewFrameAgainAndAgainFragment.
        viewModel = new ViewModelProvider(requireActivity()).get(PipelineViewModel.class);
        NavController navController = Navigation.findNavController(view);
        // Confirm and back both go to the report screen; photo changes already live in the view
        // model, so nothing is saved here.
        binding.btnConfirm.setOnClickListener(v -> navController.navigate(R.id.action_navigation_pipe_photo_to_navigation_pipe_report));
        binding.ivBack.setOnClickListener(v -> navController.navigate(R.id.action_navigation_pipe_photo_to_navigation_pipe_report));
        binding.btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target file is made before the intent so that outsidePhotoUri and
                // currentPhotoPath exist before the camera can write.
                File photoFile = createImageFile();
                // The authority has to match a FileProvider declared in the app manifest, or
                // getUriForFile throws IllegalArgumentException.
                outsidePhotoUri = FileProvider.getUriForFile(requireActivity(), "com.dallebex.taoyuancg2023.provider", photoFile);
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outsidePhotoUri);
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent chooserIntent = Intent.createChooser(intent, "選擇圖片來源");
                // The gallery pick is the chooser's main intent and the camera is an extra entry,
                // so one result callback handles both sources.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
                activityResultLauncher.launch(chooserIntent);
            }
        });
        binding.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button n removes index n-1. The observer shows btn1 only when the array has at
                // least one entry. Example: with three photos, btn2 removes index 1, and the
                // former third photo becomes index 1.
                photoArray.remove(0);
                viewModel.setPhotoArray(photoArray);
                // The preview is blanked because it may still show the removed photo.
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as btn1, for index 1; each later button shifts the index by one.
                photoArray.remove(1);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(2);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(3);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(4);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(5);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(6);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(7);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoArray.remove(8);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });
        binding.btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last delete button; entries past index 9 have no button and cannot be removed
                // from this screen.
                photoArray.remove(9);
                viewModel.setPhotoArray(photoArray);
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
            }
        });

        // Observed with the view's lifecycle owner rather than the fragment's, matching the
        // binding that the callback writes to.
        viewModel.getPhotoArray().observe(getViewLifecycleOwner(), new Observer<JsonArray>() {
            @Override
            public void onChanged(JsonArray jsonArray) {
                if (jsonArray == null) return;
                photoArray = jsonArray;
                // Every slot is reset before refilling, so after a removal the trailing slot with
                // no entry shows black and its delete button is hidden. Example: going from four
                // photos to three clears iv4 and hides btn4.
                binding.ivPreview.setImageBitmap(Utils.createBlackBitmap());
                binding.iv1.setImageBitmap(Utils.createBlackBitmap());
                binding.iv2.setImageBitmap(Utils.createBlackBitmap());
                binding.iv3.setImageBitmap(Utils.createBlackBitmap());
                binding.iv4.setImageBitmap(Utils.createBlackBitmap());
                binding.iv5.setImageBitmap(Utils.createBlackBitmap());
                binding.iv6.setImageBitmap(Utils.createBlackBitmap());
                binding.iv7.setImageBitmap(Utils.createBlackBitmap());
                binding.iv8.setImageBitmap(Utils.createBlackBitmap());
                binding.iv9.setImageBitmap(Utils.createBlackBitmap());
                binding.iv10.setImageBitmap(Utils.createBlackBitmap());
                binding.btn1.setVisibility(View.GONE);
                binding.btn2.setVisibility(View.GONE);
                binding.btn3.setVisibility(View.GONE);
                binding.btn4.setVisibility(View.GONE);
                binding.btn5.setVisibility(View.GONE);
                binding.btn6.setVisibility(View.GONE);
                binding.btn7.setVisibility(View.GONE);
                binding.btn8.setVisibility(View.GONE);
                binding.btn9.setVisibility(View.GONE);
                binding.btn10.setVisibility(View.GONE);
                if (jsonArray.size() > 0) {
                    // Each entry must be a JSON object with a string Img member, otherwise this
                    // call chain throws.
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(0).getAsJsonObject().get("Img").getAsString());
                    binding.iv1.setImageBitmap(bitmap);
                    // The listener captures the decoded bitmap, so tapping the thumbnail shows it
                    // in the preview without decoding again.
                    binding.iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn1.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 1) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(1).getAsJsonObject().get("Img").getAsString());
                    binding.iv2.setImageBitmap(bitmap);
                    binding.iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn2.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 2) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(2).getAsJsonObject().get("Img").getAsString());
                    binding.iv3.setImageBitmap(bitmap);
                    binding.iv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn3.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 3) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(3).getAsJsonObject().get("Img").getAsString());
                    binding.iv4.setImageBitmap(bitmap);
                    binding.iv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn4.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 4) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(4).getAsJsonObject().get("Img").getAsString());
                    binding.iv5.setImageBitmap(bitmap);
                    binding.iv5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn5.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 5) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(5).getAsJsonObject().get("Img").getAsString());
                    binding.iv6.setImageBitmap(bitmap);
                    binding.iv6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn6.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 6) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(6).getAsJsonObject().get("Img").getAsString());
                    binding.iv7.setImageBitmap(bitmap);
                    binding.iv7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn7.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 7) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(7).getAsJsonObject().get("Img").getAsString());
                    binding.iv8.setImageBitmap(bitmap);
                    binding.iv8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn8.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 8) {
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(8).getAsJsonObject().get("Img").getAsString());
                    binding.iv9.setImageBitmap(bitmap);
                    binding.iv9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn9.setVisibility(View.VISIBLE);
                }
                if (jsonArray.size() > 9) {
                    // Only the first ten entries get a thumbnail; entries beyond index 9 stay in
                    // the array but are not shown.
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(9).getAsJsonObject().get("Img").getAsString());
                    binding.iv10.setImageBitmap(bitmap);
                    binding.iv10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.ivPreview.setImageBitmap(bitmap);
                        }
                    });
                    binding.btn10.setVisibility(View.VISIBLE);
                }
                // With an empty array the preview stays black from the reset above.
                if (!jsonArray.isEmpty()) {
                    // The preview ends on the last entry. With twelve entries that is index 11,
                    // which has no thumbnail of its own.
                    Bitmap bitmap = Utils.decodeBase64ToBitmap(jsonArray.get(jsonArray.size() - 1).getAsJsonObject().get("Img").getAsString());
                    binding.ivPreview.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory and records its path in
     * currentPhotoPath for the result callback.
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        // App-specific external directory, so the app needs no storage permission to write there.
        File storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // createTempFile inserts a random number between prefix and suffix, so two calls
            // within the same second still get distinct files.
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
}
